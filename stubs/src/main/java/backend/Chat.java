/**
 * The backend stand-in's message centre (see BackendServer): each user's system notices, and who
 * liked the user's bius. A new user's first notice is the welcome; a like is dated when it is
 * made. Kept in memory. It also plays the chat server: a message from one
 * user reaches the device (the Easemob stand-in) when the device is signed in as the receiver; so
 * does the news of a new notice, follower or like, as a command message (see push).
 */

package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Chat {

    /**
     * Only the signed-in user's own notices may be read.
     */
    static final int NOT_OWN = 1044;

    private final BackendServer server;

    /**
     * System notices by user id, newest first.
     */
    private final Map<Long, List<Map<String, Object>>> notices = new ConcurrentHashMap<>();

    /**
     * When each like ("biuId:approverId") was made.
     */
    private final Map<String, String> likeTimes = new ConcurrentHashMap<>();

    /**
     * The order in which the likes were made (a later one is higher), which a time to the second
     * can't tell.
     */
    private final Map<String, Long> likeOrder = new ConcurrentHashMap<>();

    Chat(BackendServer server) {
        this.server = server;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private List<Map<String, Object>> noticesOf(long userInfoId) {
        return notices.computeIfAbsent(userInfoId, id -> {
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> welcome = new LinkedHashMap<>();
            welcome.put("senderName", "");
            welcome.put("avatar", "");
            welcome.put("message", "欢迎来到挖豆，去发现页看看大家在聊什么吧");
            welcome.put("timestamp", now());
            welcome.put("page", "discovery");
            welcome.put("value", "");
            welcome.put("index", 0);
            list.add(welcome);
            return list;
        });
    }

    void addNotice(long userInfoId, String senderName, String message, String page, String value) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("senderName", senderName);
        notice.put("avatar", "");
        notice.put("message", message);
        notice.put("timestamp", now());
        notice.put("page", page);
        notice.put("value", value);
        notice.put("index", 0);
        noticesOf(userInfoId).add(0, notice);
        push(userInfoId, "system_notice", message, page, value, (String) notice.get("timestamp"));
    }

    /**
     * Tells followee's device of a new follower; the news opens the new followers.
     */
    void followed(long follower, long followee, String time) {
        push(followee, "new_fans", nameOf(follower) + " 关注了你", "new_follower", "", time);
    }

    /**
     * Dates approver's like of biu and tells the biu's owner's device; the news opens the likes.
     */
    void liked(Topics.Biu biu, long approver) {
        String time = now();
        likeTimes.put(biu.biuId + ":" + approver, time);
        likeOrder.put(biu.biuId + ":" + approver, System.nanoTime());
        push(biu.userInfoId, "approved", nameOf(approver) + " 赞了你的作品", "new_like", "", time);
    }

    private String nameOf(long userInfoId) {
        for (Accounts.User user : server.accounts.users()) {
            if (user.userInfoId == userInfoId) {
                return user.userName;
            }
        }
        return "";
    }

    /**
     * The push server: hands the device signed in to chat as userInfoId a command message whose
     * action names the message centre's row, with the alert text, the page (and value) a tap
     * opens, and the time; nothing when the device is signed in as another user or not at all.
     */
    private void push(long userInfoId, String action, String message, String page, String value, String time) {
        if (!com.easemob.chat.EMChatManager.getInstance().getCurrentUser().equals("wado" + userInfoId)) {
            return;
        }
        com.easemob.chat.EMMessage news = com.easemob.chat.EMMessage.createReceiveMessage(com.easemob.chat.EMMessage.Type.CMD);
        news.setFrom("admin");
        news.addBody(new com.easemob.chat.CmdMessageBody(action));
        news.setAttribute("message", message);
        news.setAttribute("page", page);
        news.setAttribute("value", value);
        news.setAttribute("time", time);
        com.easemob.chat.EMChatManager.getInstance().receiveMessage(news);
    }

    private List<Map<String, Object>> likesOf(long userInfoId) {
        // The newest like first.
        java.util.TreeMap<Long, Map<String, Object>> likes = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (Topics.Biu biu : server.topics.bius()) {
            if (biu.userInfoId != userInfoId) {
                continue;
            }
            List<Long> approvers;
            synchronized (server.topics) {
                approvers = new ArrayList<>(biu.approvers);
            }
            for (long approver : approvers) {
                if (approver == userInfoId) {
                    continue;
                }
                Map<String, Object> like = new LinkedHashMap<>();
                like.put("user", server.topics.userJson(approver, userInfoId));
                like.put("biu", server.topics.biuJson(biu, userInfoId));
                like.put("addTime", likeTimes.computeIfAbsent(biu.biuId + ":" + approver, key -> now()));
                likes.put(likeOrder.get(biu.biuId + ":" + approver), like);
            }
        }
        return new ArrayList<>(likes.values());
    }

    /**
     * Hands the chat server's message from one user to another to this device, carrying the
     * sender's name, avatar and id as the app's own messages do; false when the device is not
     * signed in to chat as the receiver.
     */
    boolean deliver(long from, long to, String text) {
        if (!com.easemob.chat.EMChatManager.getInstance().getCurrentUser().equals("wado" + to)) {
            return false;
        }
        Accounts.User sender = null;
        for (Accounts.User user : server.accounts.users()) {
            sender = user.userInfoId == from ? user : sender;
        }
        com.easemob.chat.EMMessage message = com.easemob.chat.EMMessage.createReceiveMessage(com.easemob.chat.EMMessage.Type.TXT);
        message.setFrom("wado" + from);
        message.addBody(new com.easemob.chat.TextMessageBody(text));
        message.setAttribute("appUserName", sender == null ? "" : sender.userName);
        message.setAttribute("userAvatarUrl", sender == null || sender.avatarUrl == null ? "" : sender.avatarUrl);
        message.setAttribute("userInfoId", Long.toString(from));
        com.easemob.chat.EMChatManager.getInstance().receiveMessage(message);
        return true;
    }

    BackendServer.Reply route(BackendServer.Request request) {
        String path = request.path;
        if (request.method.equals("GET") && path.matches("/users/\\d+/(notices|likes)")) {
            Accounts.User me = server.accounts.signedIn(request);
            long userInfoId = Long.parseLong(path.split("/")[2]);
            if (userInfoId != me.userInfoId) {
                throw new BackendServer.Refused(NOT_OWN);
            }
            List<Map<String, Object>> items = path.endsWith("/notices")
                    ? new ArrayList<>(noticesOf(userInfoId)) : likesOf(userInfoId);
            return BackendServer.Reply.json(People.page(items, request));
        }
        return null;
    }
}
