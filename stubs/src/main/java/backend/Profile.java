/**
 * The backend stand-in's profiles (see BackendServer): a user's details and edits, uploaded files,
 * the verification photo and video, and linked third-party accounts (QQ, Sina Weibo, WeChat).
 */

package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Profile {

    static final int BAD_PARAMS = 1002;

    /**
     * Acting on another user's profile.
     */
    static final int NO_AUTHORITY = 1021;

    /**
     * No such linked account.
     */
    static final int NOT_LINKED = 1032;

    /**
     * The account is linked to another user.
     */
    static final int LINKED_ELSEWHERE = 1053;

    /**
     * The bits of thirdPartyState: linked Sina Weibo, WeChat and QQ accounts; the video
     * verification's two bits read 0x10 under review (photo sent), 0x20 passed, 0x30 failed.
     */
    static final int WEIBO = 2;
    static final int WECHAT = 4;
    static final int QQ = 8;
    static final int PHOTO = 0x10;
    static final int VIDEO_PASSED = 0x20;

    /**
     * The fields of a profile that its owner edits.
     */
    private static final String[] EDITABLE = {"job", "city", "signature", "birthday", "tags"};

    private final BackendServer server;

    /**
     * Details beyond the account's, by user id: the editable fields, photoAuthUrl, videoAuthUrl,
     * thirdPartyState and experience.
     */
    private final Map<Long, Map<String, Object>> details = new ConcurrentHashMap<>();

    /**
     * Linked accounts' fields (qqId, weiboNickName, wechatCity, ...), by user id.
     */
    private final Map<Long, Map<String, String>> linked = new ConcurrentHashMap<>();

    /**
     * The user each linked account belongs to, by "platform:id".
     */
    private final Map<String, Long> linkOwners = new ConcurrentHashMap<>();

    /**
     * Uploaded files, by name.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    Profile(BackendServer server) {
        this.server = server;
    }

    private Map<String, Object> details(long userInfoId) {
        return details.computeIfAbsent(userInfoId, id -> {
            Map<String, Object> fresh = new ConcurrentHashMap<>();
            fresh.put("thirdPartyState", 0);
            fresh.put("experience", 0L);
            return fresh;
        });
    }

    private static String text(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Marks the user's video verification as passed, as the reviewers would.
     */
    synchronized void passVideoVerification(long userInfoId) {
        Map<String, Object> mine = details(userInfoId);
        mine.put("thirdPartyState", (Integer) mine.get("thirdPartyState") & ~PHOTO | VIDEO_PASSED);
    }

    synchronized int thirdPartyState(long userInfoId) {
        return (Integer) details(userInfoId).get("thirdPartyState");
    }

    /**
     * How complete a profile is, in percent: a fifth for each filled editable field.
     */
    private int reality(long userInfoId) {
        Map<String, Object> mine = details(userInfoId);
        int filled = 0;
        for (String field : EDITABLE) {
            String value = text(mine.get(field));
            if (value != null && !value.trim().isEmpty()) {
                filled++;
            }
        }
        return filled * 100 / EDITABLE.length;
    }

    Map<String, Object> userJson(Accounts.User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("userInfoId", user.userInfoId);
        json.put("userName", user.userName);
        json.put("phoneNum", user.phoneNum);
        json.put("avatarUrl", user.avatarUrl);
        json.put("registerTime", user.registerTime);
        json.put("gender", "1".equals(user.gender) ? 1 : 0);
        json.put("followersCount", server.people.followersCount(user.userInfoId));
        json.put("followingsCount", server.people.followingsCount(user.userInfoId));
        Map<String, Object> mine = details(user.userInfoId);
        json.putAll(mine);
        long experience = (Long) mine.get("experience");
        json.put("level", (int) (experience / 100) + 1);
        json.put("reality", reality(user.userInfoId));
        // Approvals and replies the user's works received, and whether an editor made them VIP.
        int liked = 0;
        int replied = 0;
        for (Topics.Biu biu : server.topics.bius()) {
            if (biu.userInfoId == user.userInfoId) {
                liked += biu.approvers.size();
                replied += biu.replies.size();
            }
        }
        json.put("likedCount", liked);
        json.put("repliedCount", replied);
        json.put("vip", server.members.isVip(user.userInfoId) ? 1 : 0);
        return json;
    }

    /**
     * Sets a field of the user's profile, as they would have: an editable one, gender ("1" male)
     * or experience.
     */
    synchronized void edit(long userInfoId, String field, String value) {
        if (field.equals("gender")) {
            for (Accounts.User user : server.accounts.users()) {
                if (user.userInfoId == userInfoId) {
                    user.gender = value;
                }
            }
        } else if (field.equals("experience")) {
            details(userInfoId).put("experience", Long.parseLong(value));
        } else {
            details(userInfoId).put(field, value);
        }
    }

    /**
     * A field of the user's profile as the backend holds it: avatarUrl or an editable one.
     */
    synchronized String field(long userInfoId, String field) {
        if (field.equals("avatarUrl")) {
            return user(String.valueOf(userInfoId)).avatarUrl;
        }
        return text(details(userInfoId).get(field));
    }

    private Accounts.User user(String id) {
        for (Accounts.User user : server.accounts.users()) {
            if (String.valueOf(user.userInfoId).equals(id)) {
                return user;
            }
        }
        throw new BackendServer.Refused(BAD_PARAMS);
    }

    /**
     * The signed-in user, who must be the one the path names.
     */
    private Accounts.User owner(BackendServer.Request request, String id) {
        Accounts.User me = server.accounts.signedIn(request);
        if (!String.valueOf(me.userInfoId).equals(id)) {
            throw new BackendServer.Refused(NO_AUTHORITY);
        }
        return me;
    }

    /**
     * The platform of a link request (its key prefix and state bit), read from the id it sends.
     */
    private static Object[] platformOf(JsonObject body) {
        if (body.has("qqId")) {
            return new Object[]{"qq", QQ};
        }
        if (body.has("weiboId")) {
            return new Object[]{"weibo", WEIBO};
        }
        if (body.has("wechatId")) {
            return new Object[]{"wechat", WECHAT};
        }
        throw new BackendServer.Refused(BAD_PARAMS);
    }

    private static String prefixOf(String platform) {
        switch (platform) {
            case "qq":
                return "qq";
            case "sinaWeibo":
                return "weibo";
            case "wechat":
                return "wechat";
            default:
                throw new BackendServer.Refused(BAD_PARAMS);
        }
    }

    private static int bitOf(String prefix) {
        return prefix.equals("qq") ? QQ : prefix.equals("weibo") ? WEIBO : WECHAT;
    }

    /**
     * Drops the user's link of the platform with this key prefix.
     */
    private void unlink(long userInfoId, String prefix) {
        Map<String, String> fields = linked.computeIfAbsent(userInfoId, id -> new ConcurrentHashMap<>());
        String id = fields.get(prefix + "Id");
        if (id != null) {
            linkOwners.remove(prefix + ":" + id);
        }
        fields.keySet().removeIf(key -> key.startsWith(prefix));
        Map<String, Object> mine = details(userInfoId);
        mine.put("thirdPartyState", (Integer) mine.get("thirdPartyState") & ~bitOf(prefix));
    }

    synchronized void link(long userInfoId, String prefix, String accountId) {
        linked.computeIfAbsent(userInfoId, id -> new ConcurrentHashMap<>()).put(prefix + "Id", accountId);
        linkOwners.put(prefix + ":" + accountId, userInfoId);
        Map<String, Object> mine = details(userInfoId);
        mine.put("thirdPartyState", (Integer) mine.get("thirdPartyState") | bitOf(prefix));
    }

    Long linkOwner(String prefix, String accountId) {
        return linkOwners.get(prefix + ":" + accountId);
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(java.util.Locale.ROOT);
        if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    synchronized BackendServer.Reply route(BackendServer.Request request) {
        String method = request.method;
        String path = request.path;
        String[] parts = path.split("/");
        if (method.equals("POST") && path.equals("/files")) {
            server.accounts.signedIn(request);
            String data = request.field("data");
            if (data == null) {
                throw new BackendServer.Refused(BAD_PARAMS);
            }
            String name = server.token() + "-" + String.valueOf(request.field("name")).replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, Base64.getDecoder().decode(data));
            Map<String, String> answer = new HashMap<>();
            answer.put("url", server.url() + "/files/" + name);
            return BackendServer.Reply.json(answer);
        }
        if (method.equals("GET") && path.startsWith("/files/")) {
            byte[] file = files.get(path.substring("/files/".length()));
            if (file == null) {
                return new BackendServer.Reply(404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            }
            return new BackendServer.Reply(200, contentType(path), file);
        }
        if (method.equals("GET") && path.matches("/third-party/[^/]+/[^/]+")) {
            server.accounts.signedIn(request);
            if (!linkOwners.containsKey(prefixOf(parts[2]) + ":" + parts[3])) {
                throw new BackendServer.Refused(NOT_LINKED);
            }
            return BackendServer.Reply.json(new HashMap<>());
        }
        if (!path.matches("/users/\\d+(/.*)?")) {
            return null;
        }
        String id = parts[2];
        String rest = parts.length > 3 ? path.substring(("/users/" + id).length()) : "";
        if (method.equals("GET") && rest.isEmpty()) {
            Accounts.User viewer = server.accounts.signedIn(request);
            Map<String, Object> json = userJson(user(id));
            // Whether the viewer follows the user, and the other way round.
            json.put("isFollowing", server.people.follows(viewer.userInfoId, Long.parseLong(id)) ? 1 : 0);
            json.put("isFollower", server.people.follows(Long.parseLong(id), viewer.userInfoId) ? 1 : 0);
            return BackendServer.Reply.json(json);
        }
        if (method.equals("GET") && rest.equals("/list-info")) {
            server.accounts.signedIn(request);
            long userInfoId = user(id).userInfoId;
            int topics = 0;
            for (Topics.Biu biu : server.topics.bius()) {
                if (biu.userInfoId == userInfoId) {
                    topics++;
                }
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("topicBiuCount", topics);
            json.put("customCategoryCount", server.members.tagsCreatedBy(userInfoId).size());
            return BackendServer.Reply.json(json);
        }
        if (method.equals("GET") && rest.equals("/integral")) {
            server.accounts.signedIn(request);
            return BackendServer.Reply.json(userJson(user(id)));
        }
        if (method.equals("PUT") && rest.equals("/profile")) {
            Accounts.User me = owner(request, id);
            JsonObject body = request.json();
            Map<String, Object> mine = details(me.userInfoId);
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                String value = field.getValue().isJsonNull() ? "" : field.getValue().getAsString();
                if (field.getKey().equals("userName")) {
                    if (value.trim().isEmpty()) {
                        throw new BackendServer.Refused(BAD_PARAMS);
                    }
                    me.userName = value;
                } else if (field.getKey().equals("avatarUrl")) {
                    me.avatarUrl = value;
                } else if (java.util.Arrays.asList(EDITABLE).contains(field.getKey())) {
                    mine.put(field.getKey(), value);
                }
            }
            return BackendServer.Reply.json(userJson(me));
        }
        if (method.equals("PUT") && rest.equals("/verification")) {
            Accounts.User me = owner(request, id);
            Map<String, Object> mine = details(me.userInfoId);
            String photo = request.field("photoAuthUrl");
            String video = request.field("videoAuthUrl");
            if (photo == null && video == null) {
                throw new BackendServer.Refused(BAD_PARAMS);
            }
            if (photo != null) {
                mine.put("photoAuthUrl", photo);
                mine.put("thirdPartyState", (Integer) mine.get("thirdPartyState") | PHOTO);
            }
            if (video != null) {
                mine.put("videoAuthUrl", video);
            }
            return BackendServer.Reply.json(userJson(me));
        }
        if (method.equals("DELETE") && rest.equals("/verification")) {
            Accounts.User me = owner(request, id);
            Map<String, Object> mine = details(me.userInfoId);
            mine.put("videoAuthUrl", "");
            mine.put("thirdPartyState", (Integer) mine.get("thirdPartyState") & ~(PHOTO | VIDEO_PASSED));
            return BackendServer.Reply.json(new HashMap<>());
        }
        if (method.equals("GET") && rest.equals("/third-party")) {
            Accounts.User me = owner(request, id);
            return BackendServer.Reply.json(linked.computeIfAbsent(me.userInfoId, key -> new ConcurrentHashMap<>()));
        }
        if (method.equals("PUT") && rest.equals("/third-party")) {
            Accounts.User me = owner(request, id);
            JsonObject body = request.json();
            Object[] platform = platformOf(body);
            String prefix = (String) platform[0];
            String accountId = body.get(prefix + "Id").getAsString();
            if (accountId.isEmpty()) {
                throw new BackendServer.Refused(BAD_PARAMS);
            }
            Long current = linkOwners.get(prefix + ":" + accountId);
            if (current != null && current != me.userInfoId) {
                if (!"true".equals(request.field("rebind"))) {
                    throw new BackendServer.Refused(LINKED_ELSEWHERE);
                }
                unlink(current, prefix);
            }
            unlink(me.userInfoId, prefix);
            Map<String, String> fields = linked.get(me.userInfoId);
            for (Map.Entry<String, JsonElement> field : body.entrySet()) {
                if (field.getKey().startsWith(prefix) && !field.getValue().isJsonNull()) {
                    fields.put(field.getKey(), field.getValue().getAsString());
                }
            }
            linkOwners.put(prefix + ":" + accountId, me.userInfoId);
            Map<String, Object> mine = details(me.userInfoId);
            mine.put("thirdPartyState", (Integer) mine.get("thirdPartyState") | (Integer) platform[1]);
            return BackendServer.Reply.json(new HashMap<>());
        }
        if (method.equals("DELETE") && rest.matches("/third-party/[^/]+")) {
            Accounts.User me = owner(request, id);
            String prefix = prefixOf(parts[4]);
            Map<String, String> fields = linked.computeIfAbsent(me.userInfoId, key -> new ConcurrentHashMap<>());
            if (fields.get(prefix + "Id") == null) {
                throw new BackendServer.Refused(NOT_LINKED);
            }
            unlink(me.userInfoId, prefix);
            return BackendServer.Reply.json(new HashMap<>());
        }
        return null;
    }
}
