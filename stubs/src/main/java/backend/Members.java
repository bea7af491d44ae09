/**
 * The backend stand-in's "me" tab (see BackendServer): followings and fans with the aliases a user
 * gives them, chat ids, VIP applications, daily tasks, replies to a user, the tags a
 * user created, contacts who joined, password changes, logging out, liked topics, and the
 * square's feeds and "精选" collections. Follows, topics and accounts are read from People,
 * Topics and Accounts; what only this part keeps (aliases, VIP applications) is in memory here.
 */

package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class Members {

    static final int BAD_PARAMS = 1002;

    static final int OLD_PASSWORD_WRONG = 1014;

    static final int VIP_UNDER_REVIEW = 1060;

    static final int VIP_NOT_UP_TO_STANDARD = 1061;

    /**
     * Fans needed to apply for VIP.
     */
    static final int VIP_FANS_NEEDED = 3;

    static final int PAGE_SIZE = 20;

    static final List<String> VIP_CONDITIONS = Arrays.asList(
            "1. Set an avatar and a name",
            "2. Have at least " + VIP_FANS_NEEDED + " fans",
            "3. Publish original topics");

    private final BackendServer server;

    /**
     * Aliases by "viewer:user".
     */
    private final Map<String, String> aliases = new ConcurrentHashMap<>();

    /**
     * VIP applications by applicant, oldest first; each has applyId, state and createTime.
     */
    private final Map<Long, List<Map<String, Object>>> vipApplications = new ConcurrentHashMap<>();

    private long nextApplyId = 1;

    Members(BackendServer server) {
        this.server = server;
    }

    /**
     * Approves (state 1) or refuses (state 2) userInfoId's application under review, as an editor
     * would.
     */
    synchronized void decideVip(long userInfoId, boolean approve) {
        List<Map<String, Object>> applications = vipApplications.get(userInfoId);
        if (applications != null) {
            for (Map<String, Object> application : applications) {
                if (Long.valueOf(0).equals(application.get("state"))) {
                    application.put("state", approve ? 1L : 2L);
                }
            }
        }
    }

    /**
     * Gives userInfoId an approved VIP application, as one decided before.
     */
    synchronized void grantVip(long userInfoId) {
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("applyId", nextApplyId++);
        application.put("state", 1L);
        application.put("createTime", System.currentTimeMillis());
        vipApplications.computeIfAbsent(userInfoId, key -> new ArrayList<>()).add(application);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private Accounts.User user(long userInfoId) {
        for (Accounts.User user : server.accounts.users()) {
            if (user.userInfoId == userInfoId) {
                return user;
            }
        }
        throw new BackendServer.Refused(BAD_PARAMS);
    }

    private static long id(String path, int index) {
        return Long.parseLong(path.split("/")[index]);
    }

    /**
     * One page (0 first) of items.
     */
    private static <T> List<T> page(List<T> items, BackendServer.Request request) {
        int page = Math.max(0, Integer.parseInt(request.query.getOrDefault("page", "0")));
        int from = Math.min(page * PAGE_SIZE, items.size());
        return new ArrayList<>(items.subList(from, Math.min(from + PAGE_SIZE, items.size())));
    }

    /**
     * The alias viewer gave user, or null.
     */
    String aliasOf(long viewer, long user) {
        return aliases.get(viewer + ":" + user);
    }

    void setAlias(long viewer, long user, String alias) {
        aliases.put(viewer + ":" + user, alias);
    }

    /**
     * A user as viewer sees them: public details, the alias viewer gave them and their chat id.
     */
    private Map<String, Object> memberJson(long userInfoId, long viewerId) {
        Map<String, Object> json = server.topics.userJson(userInfoId, viewerId);
        String alias = aliases.get(viewerId + ":" + userInfoId);
        json.put("remarks", alias);
        json.put("realName", alias);
        json.put("chatId", "wado" + userInfoId);
        return json;
    }

    /**
     * Whether an editor approved one of the user's VIP applications.
     */
    boolean isVip(long userInfoId) {
        boolean vip = false;
        List<Map<String, Object>> applications = vipApplications.get(userInfoId);
        if (applications != null) {
            for (Map<String, Object> application : applications) {
                vip |= Long.valueOf(1).equals(application.get("state"));
            }
        }
        return vip;
    }

    private static Map<String, Object> task(int current, int utmost) {
        Map<String, Object> task = new HashMap<>();
        task.put("current", current);
        task.put("utmost", utmost);
        return task;
    }

    private Map<String, Object> dailyStatistics(long userInfoId) {
        String today = today();
        int replies = 0;
        int approved = 0;
        int recommended = 0;
        for (Topics.Biu biu : server.topics.bius()) {
            for (Topics.TopicReply reply : biu.replies) {
                if (reply.userInfoId == userInfoId && reply.createTime != null && reply.createTime.startsWith(today)) {
                    replies++;
                }
            }
            if (biu.approvers.contains(userInfoId)) {
                approved++;
            }
            if (biu.userInfoId == userInfoId && "1".equals(biu.rchannelId) && biu.createTime != null
                    && biu.createTime.startsWith(today)) {
                recommended++;
            }
        }
        Map<String, Object> json = new HashMap<>();
        json.put("reply", task(replies, 3));
        json.put("collected", task(approved, 3));
        json.put("recommend", task(recommended, 1));
        return json;
    }

    /**
     * Replies on userInfoId's topics and answers to userInfoId's replies, newest first.
     */
    private List<Map<String, Object>> repliesTo(long userInfoId) {
        List<Object[]> found = new ArrayList<>();
        for (Topics.Biu biu : server.topics.bius()) {
            for (Topics.TopicReply reply : biu.replies) {
                if (reply.userInfoId != userInfoId && (biu.userInfoId == userInfoId || reply.replyUserId == userInfoId)) {
                    found.add(new Object[]{biu, reply});
                }
            }
        }
        found.sort((left, right) -> Long.compare(((Topics.TopicReply) right[1]).replyId, ((Topics.TopicReply) left[1]).replyId));
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Object[] pair : found) {
            Topics.Biu biu = (Topics.Biu) pair[0];
            Topics.TopicReply reply = (Topics.TopicReply) pair[1];
            Map<String, Object> biuJson = server.topics.biuJson(biu, userInfoId);
            Map<String, Object> topicReply = new LinkedHashMap<>();
            topicReply.put("replyId", reply.replyId);
            topicReply.put("topicId", reply.topicId);
            topicReply.put("userInfoId", reply.userInfoId);
            Map<String, Object> author = server.topics.userJson(reply.userInfoId, userInfoId);
            topicReply.put("userName", author == null ? null : author.get("userName"));
            topicReply.put("replyUserId", reply.replyUserId);
            topicReply.put("replyUserName", reply.replyUserName);
            topicReply.put("text", reply.text);
            topicReply.put("imageUrl", reply.imageUrl);
            topicReply.put("createTime", reply.createTime);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("biuId", biu.biuId);
            json.put("state", 1);
            json.put("createTime", reply.createTime);
            json.put("topic", biuJson.get("topic"));
            json.put("topicReply", topicReply);
            json.put("userInfo", biuJson.get("userInfo"));
            answer.add(json);
        }
        return answer;
    }

    /**
     * The tags userInfoId brought in: categories first used on one of their topics.
     */
    List<Map<String, Object>> tagsCreatedBy(long userInfoId) {
        Map<String, Long> creators = new LinkedHashMap<>();
        Map<String, long[]> counts = new HashMap<>();
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        List<Topics.Biu> oldestFirst = new ArrayList<>(server.topics.bius());
        oldestFirst.sort((left, right) -> Long.compare(left.biuId, right.biuId));
        for (Topics.Biu biu : oldestFirst) {
            if (biu.categories == null) {
                continue;
            }
            for (String category : biu.categories.split(",")) {
                category = category.trim();
                if (category.isEmpty()) {
                    continue;
                }
                creators.putIfAbsent(category, biu.userInfoId);
                long[] count = counts.computeIfAbsent(category, key -> new long[2]);
                count[0]++;
                if (biu.createTime != null && biu.createTime.startsWith(yesterday)) {
                    count[1]++;
                }
            }
        }
        List<Map<String, Object>> tags = new ArrayList<>();
        long categoryId = 1;
        for (Map.Entry<String, Long> entry : creators.entrySet()) {
            if (entry.getValue() == userInfoId) {
                Map<String, Object> tag = new LinkedHashMap<>();
                tag.put("categoryId", categoryId);
                tag.put("title", entry.getKey());
                tag.put("creatorId", userInfoId);
                tag.put("historyCount", counts.get(entry.getKey())[0]);
                tag.put("yesterdayIncre", counts.get(entry.getKey())[1]);
                tag.put("official", false);
                tag.put("special", false);
                tags.add(0, tag);
            }
            categoryId++;
        }
        return tags;
    }

    /**
     * The "精选" collections: the masterpiece topics grouped by their first category.
     */
    private Map<String, List<Topics.Biu>> choices() {
        Map<String, List<Topics.Biu>> choices = new LinkedHashMap<>();
        for (Topics.Biu biu : server.topics.bius()) {
            if ("1".equals(biu.masterpiece)) {
                String title = biu.categories == null || biu.categories.trim().isEmpty()
                        ? "精选" : biu.categories.split(",")[0].trim();
                choices.computeIfAbsent(title, key -> new ArrayList<>()).add(biu);
            }
        }
        return choices;
    }

    private List<Map<String, Object>> biusJson(List<Topics.Biu> bius, long viewerId) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Topics.Biu biu : bius) {
            answer.add(server.topics.biuJson(biu, viewerId));
        }
        return answer;
    }

    synchronized BackendServer.Reply route(BackendServer.Request request) {
        String path = request.path;
        String method = request.method;
        if (method.equals("GET") && path.matches("/users/\\d+/(followings|followers)")) {
            Accounts.User me = server.accounts.signedIn(request);
            long owner = id(path, 2);
            boolean followings = path.endsWith("followings");
            List<Map<String, Object>> users = new ArrayList<>();
            for (Accounts.User user : server.accounts.users()) {
                if (user.userInfoId != owner && (followings ? server.people.follows(owner, user.userInfoId)
                        : server.people.follows(user.userInfoId, owner))) {
                    Map<String, Object> json = memberJson(user.userInfoId, me.userInfoId);
                    json.put("followTime", server.people.followTimes.get(followings
                            ? owner + ":" + user.userInfoId : user.userInfoId + ":" + owner));
                    users.add(json);
                }
            }
            // The newest follow first.
            users.sort((left, right) -> Long.compare(
                    server.people.followOrder.get(followings ? owner + ":" + right.get("userInfoId") : right.get("userInfoId") + ":" + owner),
                    server.people.followOrder.get(followings ? owner + ":" + left.get("userInfoId") : left.get("userInfoId") + ":" + owner)));
            return BackendServer.Reply.json(page(users, request));
        }
        if (method.equals("PUT") && path.matches("/users/\\d+/alias")) {
            Accounts.User me = server.accounts.signedIn(request);
            long target = user(id(path, 2)).userInfoId;
            String alias = request.field("alias");
            if (alias == null || alias.trim().isEmpty()) {
                throw new BackendServer.Refused(BAD_PARAMS);
            }
            aliases.put(me.userInfoId + ":" + target, alias.trim());
            return BackendServer.Reply.json(new HashMap<>());
        }
        if (method.equals("GET") && path.matches("/users/\\d+/chat")) {
            Accounts.User me = server.accounts.signedIn(request);
            return BackendServer.Reply.json(memberJson(user(id(path, 2)).userInfoId, me.userInfoId));
        }
        if (method.equals("GET") && path.equals("/vip/conditions")) {
            return BackendServer.Reply.json(VIP_CONDITIONS);
        }
        if (method.equals("GET") && path.equals("/vip/applications")) {
            Accounts.User me = server.accounts.signedIn(request);
            List<Map<String, Object>> newestFirst = new ArrayList<>(vipApplications.getOrDefault(me.userInfoId, new ArrayList<>()));
            java.util.Collections.reverse(newestFirst);
            return BackendServer.Reply.json(newestFirst);
        }
        if (method.equals("POST") && path.equals("/vip/applications")) {
            Accounts.User me = server.accounts.signedIn(request);
            List<Map<String, Object>> applications = vipApplications.computeIfAbsent(me.userInfoId, key -> new ArrayList<>());
            for (Map<String, Object> application : applications) {
                if (Long.valueOf(0).equals(application.get("state"))) {
                    throw new BackendServer.Refused(VIP_UNDER_REVIEW);
                }
            }
            if (me.avatarUrl == null || me.userName == null
                    || server.people.followersCount(me.userInfoId) < VIP_FANS_NEEDED) {
                throw new BackendServer.Refused(VIP_NOT_UP_TO_STANDARD);
            }
            Map<String, Object> application = new LinkedHashMap<>();
            application.put("applyId", nextApplyId++);
            application.put("state", 0L);
            application.put("createTime", System.currentTimeMillis());
            applications.add(application);
            Map<String, Object> answer = new HashMap<>();
            answer.put("code", "0");
            return BackendServer.Reply.json(answer);
        }
        if (method.equals("GET") && path.matches("/users/\\d+/daily-statistics")) {
            server.accounts.signedIn(request);
            return BackendServer.Reply.json(dailyStatistics(user(id(path, 2)).userInfoId));
        }
        if (method.equals("GET") && path.matches("/users/\\d+/replies")) {
            Accounts.User me = server.accounts.signedIn(request);
            if (me.userInfoId != id(path, 2)) {
                throw new BackendServer.Refused(Accounts.TOKEN_INVALID);
            }
            return BackendServer.Reply.json(page(repliesTo(me.userInfoId), request));
        }
        if (method.equals("GET") && path.equals("/users/me/tags")) {
            Accounts.User me = server.accounts.signedIn(request);
            return BackendServer.Reply.json(page(tagsCreatedBy(me.userInfoId), request));
        }
        if (method.equals("GET") && path.matches("/users/\\d+/collections")) {
            Accounts.User me = server.accounts.signedIn(request);
            long owner = id(path, 2);
            List<Topics.Biu> liked = new ArrayList<>();
            for (Topics.Biu biu : server.topics.bius()) {
                if (biu.approvers.contains(owner)) {
                    liked.add(biu);
                }
            }
            return BackendServer.Reply.json(page(biusJson(liked, me.userInfoId), request));
        }
        if (method.equals("POST") && path.equals("/contacts/match")) {
            Accounts.User me = server.accounts.signedIn(request);
            Set<String> phones = new HashSet<>(Arrays.asList(String.valueOf(request.field("phones")).split(",")));
            List<Map<String, Object>> joined = new ArrayList<>();
            for (Accounts.User user : server.accounts.users()) {
                if (user != me && phones.contains(user.phoneNum)) {
                    Map<String, Object> json = memberJson(user.userInfoId, me.userInfoId);
                    json.put("phoneNum", user.phoneNum);
                    joined.add(json);
                }
            }
            return BackendServer.Reply.json(joined);
        }
        if (method.equals("GET") && path.equals("/share/app")) {
            server.accounts.signedIn(request);
            Map<String, Object> brief = new HashMap<>();
            brief.put("title", "Wado");
            brief.put("desc", "Share photo topics on Wado");
            brief.put("imgUrl", "");
            brief.put("link", server.url() + "/app");
            return BackendServer.Reply.json(brief);
        }
        if (method.equals("PUT") && path.equals("/accounts/password")) {
            Accounts.User me = server.accounts.signedIn(request);
            String newPassword = request.field("newPassword");
            if (newPassword == null || newPassword.isEmpty()) {
                throw new BackendServer.Refused(BAD_PARAMS);
            }
            if (!me.password.equals(request.field("oldPassword"))) {
                throw new BackendServer.Refused(OLD_PASSWORD_WRONG);
            }
            me.password = newPassword;
            return BackendServer.Reply.json(new HashMap<>());
        }
        if (method.equals("POST") && path.equals("/accounts/logout")) {
            server.accounts.signedIn(request);
            server.accounts.logout(request);
            return BackendServer.Reply.json(new HashMap<>());
        }
        if (method.equals("GET") && path.equals("/square/recommend")) {
            Accounts.User me = server.accounts.signedIn(request);
            List<Topics.Biu> bius = server.topics.bius();
            // Masterpieces and recommended topics first, then the most approved, then the newest.
            bius.sort((left, right) -> {
                int rank = Boolean.compare("1".equals(right.masterpiece) || "1".equals(right.rchannelId),
                        "1".equals(left.masterpiece) || "1".equals(left.rchannelId));
                if (rank != 0) {
                    return rank;
                }
                rank = Integer.compare(right.approvers.size(), left.approvers.size());
                return rank != 0 ? rank : Long.compare(right.biuId, left.biuId);
            });
            return BackendServer.Reply.json(page(biusJson(bius, me.userInfoId), request));
        }
        if (method.equals("GET") && path.equals("/square/follow")) {
            Accounts.User me = server.accounts.signedIn(request);
            List<Topics.Biu> followed = new ArrayList<>();
            for (Topics.Biu biu : server.topics.bius()) {
                if (server.people.follows(me.userInfoId, biu.userInfoId)) {
                    followed.add(biu);
                }
            }
            return BackendServer.Reply.json(page(biusJson(followed, me.userInfoId), request));
        }
        if (method.equals("GET") && path.equals("/square/choices")) {
            server.accounts.signedIn(request);
            List<Map<String, Object>> covers = new ArrayList<>();
            long masterpieceId = 1;
            for (Map.Entry<String, List<Topics.Biu>> choice : choices().entrySet()) {
                Topics.Biu newest = choice.getValue().get(0);
                Map<String, Object> cover = new LinkedHashMap<>();
                cover.put("masterpieceId", masterpieceId++);
                cover.put("title", choice.getKey());
                cover.put("biuId", newest.biuId);
                cover.put("imageUrl", newest.imageUrl);
                covers.add(cover);
            }
            return BackendServer.Reply.json(page(covers, request));
        }
        if (method.equals("GET") && path.matches("/square/choices/\\d+")) {
            Accounts.User me = server.accounts.signedIn(request);
            int index = (int) id(path, 3) - 1;
            List<List<Topics.Biu>> choices = new ArrayList<>(choices().values());
            if (index < 0 || index >= choices.size()) {
                throw new BackendServer.Refused(Topics.TOPIC_GONE);
            }
            return BackendServer.Reply.json(biusJson(choices.get(index), me.userInfoId));
        }
        return null;
    }
}
