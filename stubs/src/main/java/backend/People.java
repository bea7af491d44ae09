/**
 * The backend stand-in's people (see BackendServer): follows between users, reports, a user's
 * published works, and the search of users and works.
 */

package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

class People {

    /**
     * No such user: the request is refused as a bad parameter.
     */
    static final int USER_UNKNOWN = 1002;

    private final BackendServer server;

    /**
     * Followed user ids, by follower id.
     */
    private final Map<Long, Set<Long>> follows = new ConcurrentHashMap<>();

    /**
     * Reports received, each with reporter, targetType, targetId and reason.
     */
    final List<Map<String, String>> reports = new ArrayList<>();

    People(BackendServer server) {
        this.server = server;
    }

    /**
     * When each follow ("follower:followee") began.
     */
    final Map<String, String> followTimes = new ConcurrentHashMap<>();

    /**
     * The order in which the follows began (a later one is higher), which a time to the second
     * can't tell.
     */
    final Map<String, Long> followOrder = new ConcurrentHashMap<>();

    void follow(long follower, long followee) {
        boolean added = follows.computeIfAbsent(follower, id -> ConcurrentHashMap.newKeySet()).add(followee);
        String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date());
        followTimes.put(follower + ":" + followee, time);
        followOrder.put(follower + ":" + followee, System.nanoTime());
        if (added) {
            server.chat.followed(follower, followee, time);
        }
    }

    boolean follows(long follower, long followee) {
        Set<Long> followed = follows.get(follower);
        return followed != null && followed.contains(followee);
    }

    int followersCount(long userInfoId) {
        int count = 0;
        for (Set<Long> followed : follows.values()) {
            if (followed.contains(userInfoId)) {
                count++;
            }
        }
        return count;
    }

    int followingsCount(long userInfoId) {
        Set<Long> followed = follows.get(userInfoId);
        return followed == null ? 0 : followed.size();
    }

    private Accounts.User user(long userInfoId) {
        for (Accounts.User user : server.accounts.users()) {
            if (user.userInfoId == userInfoId) {
                return user;
            }
        }
        throw new BackendServer.Refused(USER_UNKNOWN);
    }

    /**
     * One page (1 first) of items.
     */
    static <T> List<T> page(List<T> items, BackendServer.Request request) {
        int page = Math.max(1, Integer.parseInt(request.query.getOrDefault("page", "1")));
        int size = Integer.parseInt(request.query.getOrDefault("size", "20"));
        int from = Math.min((page - 1) * size, items.size());
        return new ArrayList<>(items.subList(from, Math.min(from + size, items.size())));
    }

    synchronized BackendServer.Reply route(BackendServer.Request request) {
        String path = request.path;
        if (request.method.equals("POST") && path.equals("/follows")) {
            Accounts.User me = server.accounts.signedIn(request);
            long followee = user(Long.parseLong(request.field("userInfoId"))).userInfoId;
            if (followee != me.userInfoId) {
                follow(me.userInfoId, followee);
            }
            return BackendServer.Reply.json(new HashMap<>());
        }
        if (request.method.equals("DELETE") && path.matches("/follows/\\d+")) {
            Accounts.User me = server.accounts.signedIn(request);
            Set<Long> followed = follows.get(me.userInfoId);
            if (followed != null) {
                followed.remove(Long.parseLong(path.substring("/follows/".length())));
            }
            return BackendServer.Reply.json(new HashMap<>());
        }
        if (request.method.equals("POST") && path.equals("/reports")) {
            Accounts.User me = server.accounts.signedIn(request);
            if (request.field("targetId") == null || request.field("targetType") == null) {
                throw new BackendServer.Refused(1002);
            }
            Map<String, String> report = new HashMap<>();
            report.put("reporter", String.valueOf(me.userInfoId));
            report.put("targetType", request.field("targetType"));
            report.put("targetId", request.field("targetId"));
            report.put("reason", request.field("reason"));
            reports.add(report);
            return BackendServer.Reply.json(new HashMap<>());
        }
        if (request.method.equals("GET") && path.equals("/search/users")) {
            String keyword = request.query.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
            List<Accounts.User> found = new ArrayList<>();
            for (Accounts.User user : server.accounts.users()) {
                if (user.userName != null && user.userName.toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(user);
                }
            }
            found.sort((left, right) -> Long.compare(left.userInfoId, right.userInfoId));
            return BackendServer.Reply.json(page(found, request));
        }
        if (request.method.equals("GET") && path.matches("/users/\\d+/bius")) {
            Accounts.User me = server.accounts.signedIn(request);
            long userInfoId = user(Long.parseLong(path.split("/")[2])).userInfoId;
            int page = Integer.parseInt(request.query.getOrDefault("page", "0"));
            int size = Integer.parseInt(request.query.getOrDefault("size", "10"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Topics.Biu biu : server.topics.bius()) {
                if (biu.userInfoId == userInfoId) {
                    found.add(server.topics.biuJson(biu, me.userInfoId));
                }
            }
            int from = Math.min(page * size, found.size());
            return BackendServer.Reply.json(found.subList(from, Math.min(from + size, found.size())));
        }
        if (request.method.equals("GET") && path.equals("/search/bius")) {
            Accounts.User me = server.accounts.signedIn(request);
            String keyword = request.query.getOrDefault("keyword", "");
            List<Map<String, Object>> found = new ArrayList<>();
            if (!keyword.isEmpty()) {
                Pattern match = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
                for (Topics.Biu biu : server.topics.bius()) {
                    if (biu.text != null && match.matcher(biu.text).find()) {
                        Map<String, Object> json = server.topics.biuJson(biu, me.userInfoId);
                        json.put("highlight", match.matcher(biu.text).replaceAll("<em>$0</em>"));
                        found.add(json);
                    }
                }
            }
            return BackendServer.Reply.json(page(found, request));
        }
        return null;
    }
}
