/**
 * The backend stand-in's topics (see BackendServer): published bius with their topic (a biu's
 * topic id is its biu id), replies and their likes, approvals, deletion, shares, uploaded pictures
 * and the users' public details. Kept in memory.
 */

package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class Topics {

    static final int BAD_PARAMS = 1002;

    /**
     * The biu (or topic) no longer exists.
     */
    static final int TOPIC_GONE = 1043;

    /**
     * Only the author may do this.
     */
    static final int NOT_OWN = 1044;

    static final class TopicReply {
        long replyId;
        long topicId;
        long userInfoId;
        long replyUserId;
        String replyUserName;
        String text;
        String imageUrl;
        String createTime;
        final Set<Long> likers = ConcurrentHashMap.newKeySet();
    }

    static final class Biu {
        long biuId;
        long userInfoId;
        String text;
        String imageUrl;
        String createTime;
        String address;
        String categories;
        int hideAddrFlag;
        int layout;
        double duration;
        String masterpiece = "0";
        String rchannelId = "0";
        long shareCount;
        /**
         * The PK replies it was answered with.
         */
        int pkCount;
        /**
         * Approvers in the order they approved.
         */
        final Set<Long> approvers = new LinkedHashSet<>();
        /**
         * Replies, oldest first.
         */
        final List<TopicReply> replies = new ArrayList<>();
    }

    private final BackendServer server;

    private final Map<Long, Biu> bius = new ConcurrentHashMap<>();

    /**
     * Uploaded pictures by id, with their content type.
     */
    private final Map<Long, Object[]> uploads = new ConcurrentHashMap<>();

    /**
     * Shares counted, each with sharer, shareType, targetType, targetId and supplement.
     */
    final List<Map<String, String>> shares = new ArrayList<>();

    private long nextBiuId = 1;

    private long nextReplyId = 1;

    private long nextUploadId = 1;

    volatile boolean failUploads;

    Topics(BackendServer server) {
        this.server = server;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Publishes a biu of userInfoId; its topic has the same id.
     */
    synchronized Biu publish(long userInfoId, String text, String imageUrl, String address, String categories, int layout) {
        Biu biu = new Biu();
        biu.biuId = nextBiuId++;
        biu.userInfoId = userInfoId;
        biu.text = text;
        biu.imageUrl = imageUrl;
        biu.address = address;
        biu.categories = categories;
        biu.layout = layout;
        biu.createTime = now();
        bius.put(biu.biuId, biu);
        return biu;
    }

    synchronized String store(byte[] bytes, String contentType) {
        long id = nextUploadId++;
        uploads.put(id, new Object[]{contentType, bytes});
        return server.url() + "/uploads/" + id + (contentType.contains("gif") ? ".gif" : ".jpg");
    }

    synchronized long reply(long biuId, long userInfoId, long replyId, String text, String imageUrl) {
        Biu biu = biu(String.valueOf(biuId));
        TopicReply reply = new TopicReply();
        reply.replyId = nextReplyId++;
        reply.topicId = biuId;
        reply.userInfoId = userInfoId;
        reply.text = text;
        reply.imageUrl = imageUrl;
        reply.createTime = now();
        for (TopicReply other : biu.replies) {
            if (other.replyId == replyId) {
                reply.replyUserId = other.userInfoId;
                Accounts.User otherUser = user(other.userInfoId);
                reply.replyUserName = otherUser == null ? null : otherUser.userName;
            }
        }
        biu.replies.add(reply);
        return reply.replyId;
    }

    /**
     * A PK: userInfoId answers biuId with a picture, a reply that the biu's pkCount counts.
     */
    synchronized long pk(long biuId, long userInfoId, String imageUrl) {
        biu(String.valueOf(biuId)).pkCount++;
        return reply(biuId, userInfoId, 0, "", imageUrl);
    }

    /**
     * userInfoId likes biuId; a new like of another user's biu is pushed to its owner.
     */
    synchronized void approve(long biuId, long userInfoId) {
        Biu biu = biu(String.valueOf(biuId));
        if (biu.approvers.add(userInfoId) && biu.userInfoId != userInfoId) {
            server.chat.liked(biu, userInfoId);
        }
    }

    synchronized Map<String, Object> state(long biuId) {
        Biu biu = bius.get(biuId);
        if (biu == null) {
            return null;
        }
        List<String> replies = new ArrayList<>();
        List<String> replyImages = new ArrayList<>();
        Map<Long, Integer> likes = new LinkedHashMap<>();
        for (TopicReply reply : biu.replies) {
            replies.add(reply.replyUserName == null ? reply.text : reply.text + ">" + reply.replyUserName);
            replyImages.add(reply.imageUrl);
            likes.put(reply.replyId, reply.likers.size());
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("replies", replies);
        json.put("replyImages", replyImages);
        json.put("likes", likes);
        json.put("approvers", new ArrayList<>(biu.approvers));
        json.put("shareCount", biu.shareCount);
        json.put("pkCount", biu.pkCount);
        json.put("text", biu.text);
        json.put("categories", biu.categories);
        json.put("address", biu.address);
        json.put("imageUrl", biu.imageUrl);
        return json;
    }

    /**
     * The published bius, newest first.
     */
    synchronized List<Biu> bius() {
        List<Biu> all = new ArrayList<>(bius.values());
        all.sort((left, right) -> Long.compare(right.biuId, left.biuId));
        return all;
    }

    private Biu biu(String id) {
        Biu biu = bius.get(Long.parseLong(id));
        if (biu == null) {
            throw new BackendServer.Refused(TOPIC_GONE);
        }
        return biu;
    }

    private Accounts.User user(long userInfoId) {
        for (Accounts.User user : server.accounts.users()) {
            if (user.userInfoId == userInfoId) {
                return user;
            }
        }
        return null;
    }

    /**
     * The public details of a user as viewer sees them; null for an unknown user.
     */
    Map<String, Object> userJson(long userInfoId, long viewerId) {
        Accounts.User user = user(userInfoId);
        if (user == null) {
            return null;
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("userInfoId", user.userInfoId);
        json.put("userName", user.userName);
        json.put("avatarUrl", user.avatarUrl);
        json.put("gender", "1".equals(user.gender) ? 1 : 0);
        json.put("isFollowing", server.people.follows(viewerId, userInfoId) ? 1 : 0);
        json.put("isFollower", server.people.follows(userInfoId, viewerId) ? 1 : 0);
        json.put("followersCount", server.people.followersCount(userInfoId));
        json.put("followingsCount", server.people.followingsCount(userInfoId));
        json.put("vip", server.members.isVip(userInfoId) ? 1 : 0);
        return json;
    }

    private Map<String, Object> replyJson(TopicReply reply, long viewerId) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("replyId", reply.replyId);
        json.put("topicId", reply.topicId);
        json.put("userInfoId", reply.userInfoId);
        Map<String, Object> author = userJson(reply.userInfoId, viewerId);
        json.put("userName", author == null ? null : author.get("userName"));
        json.put("userInfo", author);
        json.put("replyUserId", reply.replyUserId);
        json.put("replyUserName", reply.replyUserName);
        json.put("text", reply.text);
        json.put("imageUrl", reply.imageUrl);
        json.put("createTime", reply.createTime);
        json.put("liked", reply.likers.contains(viewerId) ? 1 : 0);
        json.put("likes", reply.likers.size());
        return json;
    }

    /**
     * A biu as viewer sees it (BiuBean), with its topic and its latest four replies.
     */
    synchronized Map<String, Object> biuJson(Biu biu, long viewerId) {
        List<Map<String, Object>> latest = new ArrayList<>();
        for (int i = biu.replies.size() - 1; i >= 0 && latest.size() < 4; i--) {
            latest.add(replyJson(biu.replies.get(i), viewerId));
        }
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("topicId", biu.biuId);
        topic.put("text", biu.text);
        topic.put("imageUrl", biu.imageUrl);
        topic.put("imagePreviewUrl", biu.imageUrl);
        topic.put("replies", biu.replies.size());
        topic.put("repliesList", latest);

        Map<String, Object> json = new LinkedHashMap<>();
        json.put("biuId", biu.biuId);
        json.put("userInfoId", biu.userInfoId);
        json.put("userInfo", userJson(biu.userInfoId, viewerId));
        json.put("topic", topic);
        json.put("createTime", biu.createTime);
        json.put("address", biu.address);
        json.put("categories", biu.categories);
        json.put("hideAddrFlag", biu.hideAddrFlag);
        json.put("layout", biu.layout);
        json.put("duration", biu.duration);
        json.put("state", 1);
        json.put("collected", biu.approvers.contains(viewerId) ? 1 : 0);
        json.put("collections", biu.approvers.size());
        json.put("shareCount", biu.shareCount);
        json.put("pkCount", biu.pkCount);
        json.put("masterpiece", biu.masterpiece);
        json.put("rchannelId", biu.rchannelId);
        return json;
    }

    private static Map<String, Object> approvalJson(Biu biu, long viewerId) {
        Map<String, Object> json = new HashMap<>();
        json.put("collected", biu.approvers.contains(viewerId) ? 1 : 0);
        json.put("collections", biu.approvers.size());
        return json;
    }

    synchronized BackendServer.Reply route(BackendServer.Request request) {
        String path = request.path;
        String method = request.method;
        String[] parts = path.split("/");
        if (method.equals("GET") && path.matches("/bius/\\d+")) {
            Accounts.User me = server.accounts.signedIn(request);
            return BackendServer.Reply.json(biuJson(biu(parts[2]), me.userInfoId));
        }
        if (method.equals("DELETE") && path.matches("/bius/\\d+")) {
            Accounts.User me = server.accounts.signedIn(request);
            Biu biu = biu(parts[2]);
            if (biu.userInfoId != me.userInfoId) {
                throw new BackendServer.Refused(NOT_OWN);
            }
            bius.remove(biu.biuId);
            return BackendServer.Reply.json(new HashMap<>());
        }
        if (method.equals("GET") && path.matches("/bius/\\d+/approvals")) {
            Accounts.User me = server.accounts.signedIn(request);
            List<Long> approvers = new ArrayList<>(biu(parts[2]).approvers);
            List<Map<String, Object>> users = new ArrayList<>();
            for (int i = approvers.size() - 1; i >= 0; i--) {
                Map<String, Object> user = userJson(approvers.get(i), me.userInfoId);
                if (user != null) {
                    users.add(user);
                }
            }
            return BackendServer.Reply.json(users);
        }
        if (method.equals("POST") && path.matches("/bius/\\d+/approvals")) {
            Accounts.User me = server.accounts.signedIn(request);
            Biu biu = biu(parts[2]);
            approve(biu.biuId, me.userInfoId);
            return BackendServer.Reply.json(approvalJson(biu, me.userInfoId));
        }
        if (method.equals("DELETE") && path.matches("/bius/\\d+/approvals/\\d+")) {
            Accounts.User me = server.accounts.signedIn(request);
            if (Long.parseLong(parts[4]) != me.userInfoId) {
                throw new BackendServer.Refused(NOT_OWN);
            }
            Biu biu = biu(parts[2]);
            biu.approvers.remove(me.userInfoId);
            return BackendServer.Reply.json(approvalJson(biu, me.userInfoId));
        }
        if (method.equals("GET") && path.matches("/topics/\\d+/replies")) {
            Accounts.User me = server.accounts.signedIn(request);
            Biu biu = biu(parts[2]);
            long selected = Long.parseLong(request.query.getOrDefault("selectedReplyId", "-1"));
            List<Map<String, Object>> replies = new ArrayList<>();
            for (int i = biu.replies.size() - 1; i >= 0; i--) {
                TopicReply reply = biu.replies.get(i);
                if (reply.replyId == selected) {
                    replies.add(0, replyJson(reply, me.userInfoId));
                } else {
                    replies.add(replyJson(reply, me.userInfoId));
                }
            }
            return BackendServer.Reply.json(replies);
        }
        if (method.equals("POST") && path.matches("/topics/\\d+/replies")) {
            Accounts.User me = server.accounts.signedIn(request);
            Biu biu = biu(parts[2]);
            String text = request.field("text");
            String imageUrl = request.field("imageUrl");
            if ((text == null || text.trim().isEmpty()) && (imageUrl == null || imageUrl.isEmpty())) {
                throw new BackendServer.Refused(BAD_PARAMS);
            }
            TopicReply reply = new TopicReply();
            reply.replyId = nextReplyId++;
            reply.topicId = biu.biuId;
            reply.userInfoId = me.userInfoId;
            reply.text = text == null ? "" : text;
            reply.imageUrl = imageUrl;
            reply.createTime = now();
            String answered = request.field("replyId");
            if (answered != null && Long.parseLong(answered) > 0) {
                for (TopicReply other : biu.replies) {
                    if (other.replyId == Long.parseLong(answered)) {
                        reply.replyUserId = other.userInfoId;
                        Accounts.User otherUser = user(other.userInfoId);
                        reply.replyUserName = otherUser == null ? null : otherUser.userName;
                    }
                }
            }
            biu.replies.add(reply);
            return BackendServer.Reply.json(replyJson(reply, me.userInfoId));
        }
        if (path.matches("/topics/\\d+/replies/\\d+/likes") && (method.equals("POST") || method.equals("DELETE"))) {
            Accounts.User me = server.accounts.signedIn(request);
            Biu biu = biu(parts[2]);
            for (TopicReply reply : biu.replies) {
                if (reply.replyId == Long.parseLong(parts[4])) {
                    if (method.equals("POST")) {
                        reply.likers.add(me.userInfoId);
                    } else {
                        reply.likers.remove(me.userInfoId);
                    }
                    return BackendServer.Reply.json(new HashMap<>());
                }
            }
            throw new BackendServer.Refused(BAD_PARAMS);
        }
        if (method.equals("GET") && path.matches("/topics/\\d+/share")) {
            Biu biu = biu(parts[2]);
            Map<String, Object> brief = new LinkedHashMap<>();
            brief.put("title", biu.text);
            brief.put("desc", biu.text);
            brief.put("imgUrl", biu.imageUrl);
            brief.put("link", server.url() + "/bius/" + biu.biuId + "/page");
            return BackendServer.Reply.json(brief);
        }
        if (method.equals("POST") && path.equals("/topics")) {
            Accounts.User me = server.accounts.signedIn(request);
            JsonObject body = request.json();
            JsonObject topic = body.has("topic") && body.get("topic").isJsonObject()
                    ? body.getAsJsonObject("topic") : new JsonObject();
            JsonObject info = body.has("biu") && body.get("biu").isJsonObject()
                    ? body.getAsJsonObject("biu") : new JsonObject();
            Biu biu = publish(me.userInfoId, text(topic, "text"), text(body, "imageUrl"), text(topic, "address"),
                    text(info, "categories"), info.has("layout") ? info.get("layout").getAsInt() : 0);
            biu.duration = info.has("duration") ? info.get("duration").getAsDouble() : 0;
            Map<String, Long> answer = new HashMap<>();
            answer.put("topicId", biu.biuId);
            answer.put("biuId", biu.biuId);
            return BackendServer.Reply.json(answer);
        }
        if (method.equals("POST") && path.equals("/shares")) {
            Accounts.User me = server.accounts.signedIn(request);
            Map<String, String> share = new HashMap<>();
            share.put("sharer", String.valueOf(me.userInfoId));
            share.put("shareType", request.field("shareType"));
            share.put("targetType", request.field("targetType"));
            share.put("targetId", request.field("targetId"));
            share.put("supplement", request.field("supplement"));
            shares.add(share);
            if ("3".equals(request.field("targetType"))) {
                biu(request.field("targetId")).shareCount++;
            }
            return BackendServer.Reply.json(new HashMap<>());
        }
        if (method.equals("POST") && path.equals("/uploads")) {
            server.accounts.signedIn(request);
            if (failUploads) {
                throw new BackendServer.Refused(BAD_PARAMS);
            }
            long id = nextUploadId++;
            String type = request.headers.getOrDefault("content-type", "image/jpeg");
            uploads.put(id, new Object[]{type, request.body});
            Map<String, String> answer = new HashMap<>();
            answer.put("url", server.url() + "/uploads/" + id + (type.contains("gif") ? ".gif" : ".jpg"));
            return BackendServer.Reply.json(answer);
        }
        if (method.equals("GET") && path.matches("/uploads/\\d+\\.(gif|jpg)")) {
            Object[] upload = uploads.get(Long.parseLong(parts[2].substring(0, parts[2].indexOf('.'))));
            if (upload == null) {
                return new BackendServer.Reply(404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            }
            return new BackendServer.Reply(200, (String) upload[0], (byte[]) upload[1]);
        }
        if (method.equals("GET") && path.equals("/users/details")) {
            Accounts.User me = server.accounts.signedIn(request);
            List<Map<String, Object>> users = new ArrayList<>();
            for (String id : request.query.getOrDefault("ids", "").split(",")) {
                if (id.trim().matches("\\d+")) {
                    Map<String, Object> user = userJson(Long.parseLong(id.trim()), me.userInfoId);
                    if (user != null) {
                        user.put("remarks", server.members.aliasOf(me.userInfoId, Long.parseLong(id.trim())));
                        users.add(user);
                    }
                }
            }
            return BackendServer.Reply.json(users);
        }
        return null;
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
    }
}
