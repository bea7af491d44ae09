/**
 * The backend stand-in's publishing extras (see BackendServer): the template lines of the camera
 * screen's block layouts, posting bans, the stickers (small generated pictures) and PK replies
 * (a picture answering a biu, kept as a reply on its topic in Topics).
 */

package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class Publish {

    /**
     * The colours of the stickers, one a sticker.
     */
    private static final int[] STICKER_COLOURS = {0xE53935, 0xFB8C00, 0xFDD835, 0x43A047, 0x1E88E5, 0x8E24AA};

    private static final String[] STICKER_NAMES = {"red", "orange", "yellow", "green", "blue", "purple"};

    private final BackendServer server;

    /**
     * Bans by user: reason and until ("yyyy-MM-dd HH:mm:ss").
     */
    private final Map<Long, String[]> bans = new ConcurrentHashMap<>();

    Publish(BackendServer server) {
        this.server = server;
    }

    /**
     * Bars userInfoId from posting for a reason until a time ("yyyy-MM-dd HH:mm:ss").
     */
    void ban(long userInfoId, String reason, String until) {
        bans.put(userInfoId, new String[]{reason, until});
    }

    /**
     * The templates of a scene: scene 3 is one block (one line), 1 two blocks, 2 four blocks.
     */
    private static List<Map<String, Object>> templates(long sceneId) {
        String[][] lines;
        String[] tags;
        if (sceneId == 1) {
            lines = new String[][]{{"今天", "明天"}, {"想象中", "现实中"}};
            tags = new String[]{"对比", "反差"};
        } else if (sceneId == 2) {
            lines = new String[][]{{"春", "夏", "秋", "冬"}, {"早上", "中午", "下午", "晚上"}};
            tags = new String[]{"四季", "一天"};
        } else {
            lines = new String[][]{{"今天的我"}, {"猜猜这是哪里"}, {"晒晒我的午餐"}};
            tags = new String[]{"日常", "旅行", "美食"};
        }
        List<Map<String, Object>> templates = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            Map<String, Object> template = new LinkedHashMap<>();
            template.put("templateId", sceneId * 100 + i);
            template.put("words", Arrays.asList(lines[i]));
            template.put("defaultTag", tags[i]);
            templates.add(template);
        }
        return templates;
    }

    /**
     * A solid square PNG of the given colour, size pixels a side.
     */
    static byte[] png(int rgb, int size) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0);
                for (int x = 0; x < size; x++) {
                    raw.write((rgb >> 16) & 0xFF);
                    raw.write((rgb >> 8) & 0xFF);
                    raw.write(rgb & 0xFF);
                    raw.write(0xFF);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!deflater.finished()) {
                compressed.write(buffer, 0, deflater.deflate(buffer));
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size)
                    .put(new byte[]{8, 6, 0, 0, 0}).array());
            chunk(out, "IDAT", compressed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    BackendServer.Reply route(BackendServer.Request request) {
        String path = request.path;
        String method = request.method;
        if (method.equals("GET") && path.equals("/templates")) {
            server.accounts.signedIn(request);
            long sceneId = Long.parseLong(request.query.getOrDefault("sceneId", "3"));
            return BackendServer.Reply.json(templates(sceneId));
        }
        if (method.equals("GET") && path.equals("/restrictions")) {
            Accounts.User me = server.accounts.signedIn(request);
            Map<String, Object> restrictions = new HashMap<>();
            String[] ban = bans.get(me.userInfoId);
            if (ban != null) {
                Map<String, String> biuBan = new HashMap<>();
                biuBan.put("reason", ban[0]);
                biuBan.put("until", ban[1]);
                restrictions.put("biuBan", biuBan);
            }
            return BackendServer.Reply.json(restrictions);
        }
        if (method.equals("GET") && path.equals("/stickers")) {
            List<Map<String, Object>> stickers = new ArrayList<>();
            for (int i = 0; i < STICKER_COLOURS.length; i++) {
                Map<String, Object> sticker = new LinkedHashMap<>();
                sticker.put("stickerId", i + 1);
                sticker.put("url", server.url() + "/stickers/" + (i + 1) + ".png");
                sticker.put("name", STICKER_NAMES[i]);
                stickers.add(sticker);
            }
            return BackendServer.Reply.json(stickers);
        }
        if (method.equals("GET") && path.matches("/stickers/\\d+\\.png")) {
            int id = Integer.parseInt(path.substring("/stickers/".length(), path.indexOf('.')));
            if (id < 1 || id > STICKER_COLOURS.length) {
                return new BackendServer.Reply(404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            }
            return new BackendServer.Reply(200, "image/png", png(STICKER_COLOURS[id - 1], 96));
        }
        if (method.equals("POST") && path.matches("/bius/\\d+/pks")) {
            Accounts.User me = server.accounts.signedIn(request);
            JsonObject body = request.json();
            String imageUrl = body.has("imageUrl") && !body.get("imageUrl").isJsonNull()
                    ? body.get("imageUrl").getAsString() : null;
            long replyId = server.topics.pk(Long.parseLong(path.split("/")[2]), me.userInfoId, imageUrl);
            Map<String, Long> answer = new HashMap<>();
            answer.put("replyId", replyId);
            return BackendServer.Reply.json(answer);
        }
        return null;
    }
}
