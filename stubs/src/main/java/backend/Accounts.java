/**
 * The backend stand-in's accounts (see BackendServer): SMS codes, registration, login with a
 * phone or a WeChat/QQ identity linked on the profile (Profile's links), password resets and
 * avatars.
 */

package backend;

import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Accounts {

    static final int CODE_WRONG = 1000;
    static final int CODE_MISSING = 1001;
    static final int PHONE_EXISTS = 1010;
    static final int LOGIN_FAILED = 1011;
    static final int PHONE_UNKNOWN = 1012;
    static final int NOT_BOUND = 1013;
    static final int TOKEN_INVALID = 1020;

    static final class User {
        long userInfoId;
        String userName;
        String phoneNum;
        String gender;
        String avatarUrl;
        String registerTime;
        transient String password;
        transient String chatPassword;
        transient byte[] avatar;
    }

    private final BackendServer server;

    private final Map<String, User> byPhone = new ConcurrentHashMap<>();

    private final Map<String, User> byToken = new ConcurrentHashMap<>();

    /**
     * Codes sent, by phone, with their purpose.
     */
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();

    private long nextId = 1000;

    /**
     * The customer-service account that the help screen, the feedback and the messages tab chat
     * with (the app's AccountManager.CUSTOMER_SERVICE_CHAT_ID). It has no phone and no one signs
     * in to it here; the lists of people to follow leave it out.
     */
    static final long SERVICE_ID = 163;

    Accounts(BackendServer server) {
        this.server = server;
        User service = new User();
        service.userInfoId = SERVICE_ID;
        service.userName = "逗君";
        service.password = server.token();
        service.chatPassword = server.token();
        service.registerTime = String.valueOf(System.currentTimeMillis());
        byPhone.put("service", service);
    }

    synchronized long create(String phone, String password, String userName) {
        User user = new User();
        user.userInfoId = nextId++;
        user.phoneNum = phone;
        user.password = password;
        user.userName = userName;
        user.chatPassword = server.token();
        user.registerTime = String.valueOf(System.currentTimeMillis());
        byPhone.put(phone, user);
        return user.userInfoId;
    }

    String codeFor(String phone) {
        String[] sent = codes.get(phone);
        return sent == null ? null : sent[0];
    }

    void bindThirdParty(String type, String openId, String phone) {
        server.profile.link(byPhone.get(phone).userInfoId, type, openId);
    }

    private void checkCode(String phone, String code, String purpose) {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[1].equals(purpose)) {
            throw new BackendServer.Refused(CODE_MISSING);
        }
        if (!sent[0].equals(code)) {
            throw new BackendServer.Refused(CODE_WRONG);
        }
    }

    /**
     * Every account.
     */
    java.util.Collection<User> users() {
        return byPhone.values();
    }

    private Map<String, Object> session(User user) {
        String token = server.token();
        byToken.put(token, user);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token);
        answer.put("chatId", "wado" + user.userInfoId);
        answer.put("chatPassword", user.chatPassword);
        answer.put("userInfo", server.profile.userJson(user));
        return answer;
    }

    /**
     * Ends the session of request's token.
     */
    void logout(BackendServer.Request request) {
        byToken.remove(String.valueOf(request.headers.get("token")));
    }

    User signedIn(BackendServer.Request request) {
        User user = byToken.get(String.valueOf(request.headers.get("token")));
        if (user == null) {
            throw new BackendServer.Refused(TOKEN_INVALID);
        }
        return user;
    }

    synchronized BackendServer.Reply route(BackendServer.Request request) {
        String path = request.path;
        if (request.method.equals("POST") && path.equals("/codes")) {
            String phone = request.field("phone");
            String purpose = request.field("purpose");
            if ("register".equals(purpose) && byPhone.containsKey(phone)) {
                throw new BackendServer.Refused(PHONE_EXISTS);
            }
            if (!"register".equals(purpose) && !byPhone.containsKey(phone)) {
                throw new BackendServer.Refused(PHONE_UNKNOWN);
            }
            String code = String.format("%06d", server.random.nextInt(1000000));
            codes.put(phone, new String[]{code, purpose});
            System.out.println("[backend] SMS code for " + phone + " (" + purpose + "): " + code);
            return BackendServer.Reply.json(new HashMap<>());
        }
        if (request.method.equals("POST") && path.equals("/codes/verify")) {
            String phone = request.field("phone");
            if (byPhone.containsKey(phone)) {
                throw new BackendServer.Refused(PHONE_EXISTS);
            }
            checkCode(phone, request.field("code"), request.field("purpose"));
            return BackendServer.Reply.json(new HashMap<>());
        }
        if (request.method.equals("POST") && path.equals("/accounts")) {
            String phone = request.field("phone");
            if (byPhone.containsKey(phone)) {
                throw new BackendServer.Refused(PHONE_EXISTS);
            }
            checkCode(phone, request.field("code"), "register");
            create(phone, request.field("password"), request.field("userName"));
            User user = byPhone.get(phone);
            user.gender = request.field("gender");
            codes.remove(phone);
            return BackendServer.Reply.json(session(user));
        }
        if (request.method.equals("POST") && path.equals("/accounts/login")) {
            User user = byPhone.get(String.valueOf(request.field("phone")));
            if (user == null) {
                throw new BackendServer.Refused(PHONE_UNKNOWN);
            }
            if (!user.password.equals(request.field("password"))) {
                throw new BackendServer.Refused(LOGIN_FAILED);
            }
            return BackendServer.Reply.json(session(user));
        }
        if (request.method.equals("POST") && path.equals("/accounts/password")) {
            String phone = request.field("phone");
            User user = byPhone.get(String.valueOf(phone));
            if (user == null) {
                throw new BackendServer.Refused(PHONE_UNKNOWN);
            }
            checkCode(phone, request.field("code"), "psswdReset");
            user.password = request.field("password");
            codes.remove(phone);
            return BackendServer.Reply.json(new HashMap<>());
        }
        if (request.method.equals("POST") && path.equals("/accounts/third-party")) {
            // The account that linked this identity on its profile (Profile's links).
            Long owner = server.profile.linkOwner(request.field("type"), request.field("openId"));
            for (User user : byPhone.values()) {
                if (owner != null && user.userInfoId == owner) {
                    return BackendServer.Reply.json(session(user));
                }
            }
            throw new BackendServer.Refused(NOT_BOUND);
        }
        if (request.method.equals("GET") && path.equals("/users/recommended")) {
            User caller = byToken.get(String.valueOf(request.headers.get("token")));
            int page = Integer.parseInt(request.query.getOrDefault("page", "0"));
            int size = Integer.parseInt(request.query.getOrDefault("size", "12"));
            java.util.List<User> others = new java.util.ArrayList<>();
            for (User user : byPhone.values()) {
                if (user != caller && user.userInfoId != SERVICE_ID) {
                    others.add(user);
                }
            }
            others.sort((left, right) -> Long.compare(left.userInfoId, right.userInfoId));
            int from = Math.min(page * size, others.size());
            long viewer = caller == null ? 0 : caller.userInfoId;
            java.util.List<Map<String, Object>> json = new java.util.ArrayList<>();
            for (User user : others.subList(from, Math.min(from + size, others.size()))) {
                // Each with their latest three topics, which the card previews.
                Map<String, Object> one = server.topics.userJson(user.userInfoId, viewer);
                java.util.List<Map<String, Object>> bius = new java.util.ArrayList<>();
                for (Topics.Biu biu : server.topics.bius()) {
                    if (biu.userInfoId == user.userInfoId && bius.size() < 3) {
                        bius.add(server.topics.biuJson(biu, viewer));
                    }
                }
                one.put("bius", bius);
                json.add(one);
            }
            return BackendServer.Reply.json(json);
        }
        if (request.method.equals("PUT") && path.matches("/users/\\d+/avatar")) {
            User user = signedIn(request);
            if (user.userInfoId != Long.parseLong(path.split("/")[2])) {
                throw new BackendServer.Refused(TOKEN_INVALID);
            }
            user.avatar = Base64.getDecoder().decode(request.field("avatar"));
            user.avatarUrl = server.url() + "/avatars/" + user.userInfoId + ".jpg";
            return BackendServer.Reply.json(user);
        }
        if (request.method.equals("GET") && path.matches("/avatars/\\d+\\.jpg")) {
            long id = Long.parseLong(path.replaceAll("\\D", ""));
            for (User user : byPhone.values()) {
                if (user.userInfoId == id && user.avatar != null) {
                    return new BackendServer.Reply(200, "image/jpeg", user.avatar);
                }
            }
        }
        return null;
    }
}
