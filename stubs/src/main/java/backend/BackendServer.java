/**
 * Stand-in for the app's REST backend (see README, "Stand-ins"): a small HTTP/1.1 server on a free
 * local port, keeping its data in memory. It serves the endpoints the app's Retrofit services
 * declare. A refused request answers status 400 with the backend's error code as the reason
 * phrase ("HTTP/1.1 400 1011"), which is where the app's RetrofitErrorHandler reads it.
 */

package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BackendServer {

    /**
     * A refusal with the backend's error code.
     */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code) {
            super(String.valueOf(code));
            this.code = code;
        }
    }

    static final class Request {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];

        JsonObject json() {
            return body.length == 0 ? new JsonObject()
                    : GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
        }

        String field(String name) {
            JsonObject json = json();
            return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
        }
    }

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(Object value) {
            return new Reply(200, "application/json", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }
    }

    static final Gson GSON = new Gson();

    final SecureRandom random = new SecureRandom();

    private final ServerSocket socket;

    final Accounts accounts = new Accounts(this);

    final People people = new People(this);

    final Chat chat = new Chat(this);

    final Topics topics = new Topics(this);

    final Profile profile = new Profile(this);

    final Members members = new Members(this);

    final Discover discover = new Discover(this);

    final Publish publish = new Publish(this);

    /**
     * Landing ads by city.
     */
    private final Map<String, Map<String, Object>> landingAds = new ConcurrentHashMap<>();

    private long nextAdId = 1;

    /**
     * Each request served, as "METHOD /path", oldest first.
     */
    public final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    public BackendServer() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::serve, "backend-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    /**
     * Stores the splash advertisement for a city: its cover image and the page it links to.
     */
    public synchronized void putLandingAd(String city, String cover, String value) {
        Map<String, Object> ad = new HashMap<>();
        ad.put("adId", nextAdId++);
        ad.put("cover", cover);
        ad.put("value", value);
        landingAds.put(city, ad);
    }

    /**
     * The code last sent to phone, as a person would read it from the SMS; null if none.
     */
    public String codeFor(String phone) {
        return accounts.codeFor(phone);
    }

    /**
     * Creates an account, as one registered before; returns its user id.
     */
    public long createAccount(String phone, String password, String userName) {
        return accounts.create(phone, password, userName);
    }

    /**
     * Whether follower follows followee.
     */
    public boolean follows(long follower, long followee) {
        return people.follows(follower, followee);
    }

    /**
     * Binds a WeChat or QQ identity (type "wechat" or "qq", its open id) to the account of phone,
     * as linked on its profile before.
     */
    public void bindThirdParty(String type, String openId, String phone) {
        accounts.bindThirdParty(type, openId, phone);
    }

    /**
     * Links a QQ, Weibo or WeChat account (prefix "qq", "weibo" or "wechat", its id) to
     * userInfoId, as linked before.
     */
    public void linkAccount(long userInfoId, String prefix, String accountId) {
        profile.link(userInfoId, prefix, accountId);
    }

    /**
     * Passes userInfoId's video verification, as the reviewers would.
     */
    public void passVideoVerification(long userInfoId) {
        profile.passVideoVerification(userInfoId);
    }

    /**
     * userInfoId's thirdPartyState: linked accounts' bits and the video verification's.
     */
    public int thirdPartyState(long userInfoId) {
        return profile.thirdPartyState(userInfoId);
    }

    /**
     * The user the account (prefix "qq", "weibo" or "wechat", its id) is linked to, or null.
     */
    public Long linkOwner(String prefix, String accountId) {
        return profile.linkOwner(prefix, accountId);
    }

    /**
     * Publishes a biu of userInfoId, as one published before; returns its id (also its topic's).
     */
    public long publishBiu(long userInfoId, String text, String imageUrl, String categories) {
        return topics.publish(userInfoId, text, imageUrl, null, categories, 0).biuId;
    }

    /**
     * Publishes a biu of userInfoId in layout (1 two blocks, 2 four) under categories; returns its id.
     */
    public long publishBiu(long userInfoId, String text, String imageUrl, String categories, int layout) {
        return topics.publish(userInfoId, text, imageUrl, null, categories, layout).biuId;
    }

    /**
     * Publishes a GIF biu of userInfoId in layout (1 two blocks, else four) lasting duration s.
     */
    public long publishGif(long userInfoId, String text, String imageUrl, int layout, double duration) {
        Topics.Biu biu = topics.publish(userInfoId, text, imageUrl, null, "", layout);
        biu.duration = duration;
        return biu.biuId;
    }

    /**
     * Bars userInfoId from posting for reason until a time ("yyyy-MM-dd HH:mm:ss" or epoch ms).
     */
    public void banFromPosting(long userInfoId, String reason, String until) {
        publish.ban(userInfoId, reason, until);
    }

    /**
     * Stores a picture, as one uploaded before; returns its address.
     */
    public String putImage(byte[] bytes, String contentType) {
        return topics.store(bytes, contentType);
    }

    /**
     * Replies text to biuId's topic as userInfoId (answering replyId when above 0), as one
     * written before; returns the reply's id.
     */
    public long replyTo(long biuId, long userInfoId, long replyId, String text) {
        return topics.reply(biuId, userInfoId, replyId, text, null);
    }

    /**
     * Replies a picture (a PK) to biuId's topic as userInfoId, as one sent before; returns the
     * reply's id.
     */
    public long imageReplyTo(long biuId, long userInfoId, String imageUrl) {
        return topics.pk(biuId, userInfoId, imageUrl);
    }

    /**
     * While on, picture uploads are refused (as a network that drops them).
     */
    public void failUploads(boolean fail) {
        topics.failUploads = fail;
    }

    /**
     * userInfoId approves biuId, as one approved before.
     */
    public void approveBiu(long biuId, long userInfoId) {
        topics.approve(biuId, userInfoId);
    }

    /**
     * What the backend holds of biuId's topic: its reply texts (oldest first, a reply to a reply
     * as "text>name answered") and pictures, likes by reply id, approvers and share count; null
     * once deleted.
     */
    public Map<String, Object> biuState(long biuId) {
        return topics.state(biuId);
    }

    /**
     * The ids of userInfoId's bius, newest first.
     */
    public java.util.List<Long> biusOf(long userInfoId) {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        for (Topics.Biu biu : topics.bius()) {
            if (biu.userInfoId == userInfoId) {
                ids.add(biu.biuId);
            }
        }
        return ids;
    }

    /**
     * Adds an official category (a topic tag) titled title; returns its id.
     */
    public long addCategory(String title) {
        return discover.addCategory(title, "", null, 0, true);
    }

    /**
     * The reports received so far, each with reporter, targetType, targetId and reason.
     */
    public java.util.List<Map<String, String>> reportsReceived() {
        return new java.util.ArrayList<>(people.reports);
    }

    /**
     * The shares reported so far, each with sharer, shareType, targetType, targetId and supplement.
     */
    public java.util.List<Map<String, String>> sharesReported() {
        return new java.util.ArrayList<>(topics.shares);
    }

    /**
     * Approves or refuses userInfoId's VIP application under review, as an editor would.
     */
    public void decideVip(long userInfoId, boolean approve) {
        members.decideVip(userInfoId, approve);
    }

    /**
     * Adds a Discover banner ad for city (null for every city) linking to value.
     */
    public void addBanner(String city, String title, String cover, String value) {
        discover.addBanner(city, title, cover, value);
    }

    /**
     * Adds a topic tag; creatorId 0 for none. Returns its id.
     */
    public long addCategory(String title, String brief, String image, long creatorId, boolean official) {
        return discover.addCategory(title, brief, image, creatorId, official);
    }

    /**
     * Adds a special event in status 2 (not begun), 1 (running) or 0 (done). Returns its id.
     */
    public long addEvent(String title, String banner, String html, int status, boolean choicenessEnable) {
        return discover.addEvent(title, banner, html, status, choicenessEnable);
    }

    /**
     * Makes follower follow followee, as done before.
     */
    public void follow(long follower, long followee) {
        people.follow(follower, followee);
    }

    /**
     * The editors choose biuId (a masterpiece), which puts it in a "精选" collection.
     */
    public void choose(long biuId) {
        for (Topics.Biu biu : topics.bius()) {
            if (biu.biuId == biuId) {
                biu.masterpiece = "1";
            }
        }
    }

    /**
     * Records that userInfoId liked the biu, as done before.
     */
    public void approve(long userInfoId, long biuId) {
        topics.approve(biuId, userInfoId);
    }

    /**
     * Sets a field of userInfoId's profile (city, job, signature, birthday, tags, gender "1" for
     * male, experience), as they would have.
     */
    public void editProfile(long userInfoId, String field, String value) {
        profile.edit(userInfoId, field, value);
    }

    /**
     * A field of userInfoId's profile as saved: avatarUrl or an editable one (job, city,
     * signature, birthday, tags).
     */
    public String profileField(long userInfoId, String field) {
        return profile.field(userInfoId, field);
    }

    /**
     * Makes userInfoId a VIP, as an editor approved before.
     */
    public void grantVip(long userInfoId) {
        members.grantVip(userInfoId);
    }

    /**
     * Sends userInfoId a system notice that opens page (with value) when tapped.
     */
    public void addNotice(long userInfoId, String senderName, String message, String page, String value) {
        chat.addNotice(userInfoId, senderName, message, page, value);
    }

    /**
     * Makes alias the name viewer gave user, as set before.
     */
    public void setAlias(long viewer, long user, String alias) {
        members.setAlias(viewer, user, alias);
    }

    /**
     * Sends text in a chat from user from to user to, as that user's phone would; false when
     * this device is not signed in to chat as to.
     */
    public boolean sendChatMessage(long from, long to, String text) {
        return chat.deliver(from, to, text);
    }

    /**
     * Whether password is the one the account of phone signs in with.
     */
    public boolean passwordIs(String phone, String password) {
        for (Accounts.User user : accounts.users()) {
            if (phone.equals(user.phoneNum)) {
                return password.equals(user.password);
            }
        }
        return false;
    }

    String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private void serve() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread worker = new Thread(() -> handle(client), "backend-request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(Socket client) {
        try (Socket c = client) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            Request request = read(in);
            requests.add(request.method + " " + request.path);
            Reply reply;
            try {
                reply = route(request);
            } catch (Refused refused) {
                reply = null;
                write(c.getOutputStream(), 400, String.valueOf(refused.code), "application/json",
                        ("{\"code\":" + refused.code + "}").getBytes(StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                reply = null;
                write(c.getOutputStream(), 400, "1002", "application/json", "{\"code\":1002}".getBytes(StandardCharsets.UTF_8));
            }
            if (reply != null) {
                write(c.getOutputStream(), reply.status, reply.status == 200 ? "OK" : "2000", reply.contentType, reply.body);
            }
        } catch (IOException e) {
            // The app went away mid-request.
        }
    }

    private Reply route(Request request) {
        String path = request.path;
        if (request.method.equals("GET") && path.equals("/ads/landing")) {
            Map<String, Object> ad = landingAds.get(String.valueOf(request.query.get("city")));
            return ad == null ? new Reply(404, "application/json", "{}".getBytes(StandardCharsets.UTF_8)) : Reply.json(ad);
        }
        Reply reply = accounts.route(request);
        if (reply == null) {
            reply = people.route(request);
        }
        if (reply == null) {
            reply = chat.route(request);
        }
        if (reply == null) {
            reply = topics.route(request);
        }
        if (reply == null) {
            reply = profile.route(request);
        }
        if (reply == null) {
            reply = members.route(request);
        }
        if (reply == null) {
            reply = discover.route(request);
        }
        if (reply == null) {
            reply = publish.route(request);
        }
        if (reply != null) {
            return reply;
        }
        return new Reply(404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1 && b != '\n'; ) {
            if (b != '\r') {
                bytes.write(b);
            }
        }
        return bytes.toString("UTF-8");
    }

    private static Request read(InputStream in) throws IOException {
        Request request = new Request();
        String[] first = line(in).split(" ");
        request.method = first[0];
        String target = first.length > 1 ? first[1] : "/";
        int q = target.indexOf('?');
        request.path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        for (String header; !(header = line(in)).isEmpty(); ) {
            int colon = header.indexOf(':');
            if (colon > 0) {
                request.headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
            }
        }
        int length = Integer.parseInt(request.headers.getOrDefault("content-length", "0"));
        request.body = new byte[length];
        for (int read = 0; read < length; ) {
            int n = in.read(request.body, read, length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        return request;
    }

    private static void write(OutputStream out, int status, String reason, String contentType, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: " + contentType
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }
}
