/**
 * The backend stand-in's Discover tab (see BackendServer): the latest works, the city banners,
 * categories (topic tags) with their works, special events, the hot and the VIP users. Categories
 * and events are kept in memory; works, users and follows come from Topics, Accounts and People.
 */

package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class Discover {

    /**
     * No category or event answers the key.
     */
    static final int CATEGORY_UNKNOWN = 1032;

    static final int PAGE_SIZE = 20;

    static final class Category {
        long categoryId;
        String title;
        String brief;
        String image;
        String city;
        int type;
        long creatorId;
        boolean official;
        boolean special;
        /**
         * Events only: 2 not begun, 1 running, 0 done.
         */
        int specialStatus;
        String specialBanner;
        String specialContentHtml;
        boolean choicenessEnable;
    }

    private final BackendServer server;

    private final Map<Long, Category> categories = new ConcurrentHashMap<>();

    /**
     * Banner advertisements by city; "" holds those shown in every city.
     */
    private final Map<String, List<Map<String, Object>>> banners = new ConcurrentHashMap<>();

    private long nextCategoryId = 1;

    Discover(BackendServer server) {
        this.server = server;
    }

    /**
     * Adds a topic tag; creatorId 0 for none.
     */
    synchronized long addCategory(String title, String brief, String image, long creatorId, boolean official) {
        Category category = new Category();
        category.categoryId = nextCategoryId++;
        category.title = title;
        category.brief = brief;
        category.image = image;
        category.creatorId = creatorId;
        category.official = official;
        categories.put(category.categoryId, category);
        return category.categoryId;
    }

    /**
     * Adds a special event (a category whose works are its entries) in status 2, 1 or 0.
     */
    synchronized long addEvent(String title, String banner, String html, int status, boolean choicenessEnable) {
        long id = addCategory(title, "", banner, 0, true);
        Category event = categories.get(id);
        event.special = true;
        event.specialStatus = status;
        event.specialBanner = banner;
        event.specialContentHtml = html;
        event.choicenessEnable = choicenessEnable;
        return id;
    }

    synchronized void addBanner(String city, String title, String cover, String value) {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("title", title);
        ad.put("cover", cover);
        ad.put("value", value);
        banners.computeIfAbsent(city == null ? "" : city, key -> new ArrayList<>()).add(ad);
    }

    private long viewer(BackendServer.Request request) {
        return server.accounts.signedIn(request).userInfoId;
    }

    private static int intQuery(BackendServer.Request request, String name, int fallback) {
        String value = request.query.get(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static boolean tagged(Topics.Biu biu, String title) {
        if (biu.categories == null || title == null) {
            return false;
        }
        for (String category : biu.categories.split(",")) {
            if (category.trim().equals(title)) {
                return true;
            }
        }
        return false;
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(page, 0) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static long time(String createTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(createTime).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private long historyCount(Category category) {
        long count = 0;
        for (Topics.Biu biu : server.topics.bius()) {
            if (tagged(biu, category.title)) {
                count++;
            }
        }
        return count;
    }

    private Map<String, Object> categoryJson(Category category, long viewerId) {
        long dayAgo = System.currentTimeMillis() - 24L * 3600 * 1000;
        long history = 0;
        long yesterday = 0;
        for (Topics.Biu biu : server.topics.bius()) {
            if (tagged(biu, category.title)) {
                history++;
                if (time(biu.createTime) >= dayAgo) {
                    yesterday++;
                }
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("categoryId", category.categoryId);
        json.put("title", category.title);
        json.put("brief", category.brief);
        json.put("image", category.image);
        json.put("city", category.city);
        json.put("type", category.type);
        json.put("creatorId", category.creatorId);
        json.put("user", category.creatorId > 0 ? server.topics.userJson(category.creatorId, viewerId) : null);
        json.put("historyCount", history);
        json.put("yesterdayIncre", yesterday);
        json.put("official", category.official);
        json.put("special", category.special);
        json.put("specialStatus", category.specialStatus);
        json.put("specialBanner", category.specialBanner);
        json.put("specialContentHtml", category.specialContentHtml);
        json.put("titleType", -1);
        json.put("choicenessEnable", category.choicenessEnable);
        return json;
    }

    private List<Category> sorted(Comparator<Category> order, boolean events) {
        List<Category> all = new ArrayList<>();
        for (Category category : categories.values()) {
            if (!events || category.special) {
                all.add(category);
            }
        }
        all.sort(order);
        return all;
    }

    private Category find(String key) {
        if (key == null || key.isEmpty()) {
            throw new BackendServer.Refused(Topics.BAD_PARAMS);
        }
        String first = key.split(",")[0].trim();
        if (first.matches("\\d+")) {
            Category category = categories.get(Long.parseLong(first));
            if (category != null) {
                return category;
            }
        }
        for (Category category : categories.values()) {
            if (category.title.equals(key.trim())) {
                return category;
            }
        }
        throw new BackendServer.Refused(CATEGORY_UNKNOWN);
    }

    synchronized BackendServer.Reply route(BackendServer.Request request) {
        String path = request.path;
        if (!request.method.equals("GET")) {
            return null;
        }
        if (path.equals("/discover/bius")) {
            long viewerId = viewer(request);
            long sinceId = Long.parseLong(request.query.getOrDefault("sinceId", "0"));
            int size = intQuery(request, "size", 30);
            List<Map<String, Object>> page = new ArrayList<>();
            for (Topics.Biu biu : server.topics.bius()) {
                if ((sinceId <= 0 || biu.biuId < sinceId) && biu.imageUrl != null && !biu.imageUrl.isEmpty()
                        && page.size() < size) {
                    page.add(server.topics.biuJson(biu, viewerId));
                }
            }
            return BackendServer.Reply.json(page);
        }
        if (path.equals("/discover/city")) {
            viewer(request);
            List<Map<String, Object>> ads = new ArrayList<>(banners.getOrDefault("", new ArrayList<>()));
            String city = request.query.get("city");
            if (city != null && !city.isEmpty()) {
                ads.addAll(banners.getOrDefault(city, new ArrayList<>()));
            }
            return BackendServer.Reply.json(ads);
        }
        if (path.equals("/categories")) {
            long viewerId = viewer(request);
            // Type 1 is the latest categories, any other the hottest (most works).
            Comparator<Category> order = intQuery(request, "type", 2) == 1
                    ? (left, right) -> Long.compare(right.categoryId, left.categoryId)
                    : (left, right) -> Long.compare(historyCount(right), historyCount(left));
            List<Map<String, Object>> json = new ArrayList<>();
            for (Category category : page(sorted(order, false), intQuery(request, "page", 0))) {
                json.add(categoryJson(category, viewerId));
            }
            return BackendServer.Reply.json(json);
        }
        if (path.equals("/categories/detail")) {
            return BackendServer.Reply.json(categoryJson(find(request.query.get("key")), viewer(request)));
        }
        if (path.equals("/categories/search")) {
            viewer(request);
            String keyword = request.query.getOrDefault("keyword", "");
            List<Category> found = new ArrayList<>();
            for (Category category : sorted((left, right) -> Long.compare(historyCount(right), historyCount(left)), false)) {
                if (keyword.isEmpty() || category.title.contains(keyword)) {
                    found.add(category);
                }
            }
            List<Map<String, Object>> json = new ArrayList<>();
            for (Category category : page(found, intQuery(request, "page", 0))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("categoryId", category.categoryId);
                item.put("title", category.title);
                item.put("specialStatus", category.specialStatus);
                json.add(item);
            }
            return BackendServer.Reply.json(json);
        }
        if (path.equals("/categories/bius")) {
            long viewerId = viewer(request);
            String title = request.query.get("title");
            int sort = intQuery(request, "sort", 1);
            List<Topics.Biu> tagged = new ArrayList<>();
            for (Topics.Biu biu : server.topics.bius()) {
                // Sort 3 is the chosen works (masterpieces) only.
                if (tagged(biu, title) && (sort != 3 || "1".equals(biu.masterpiece))) {
                    tagged.add(biu);
                }
            }
            if (sort == 2) {
                tagged.sort((left, right) -> Integer.compare(right.approvers.size(), left.approvers.size()));
            }
            List<Map<String, Object>> json = new ArrayList<>();
            for (Topics.Biu biu : page(tagged, intQuery(request, "page", 0))) {
                json.add(server.topics.biuJson(biu, viewerId));
            }
            return BackendServer.Reply.json(json);
        }
        if (path.equals("/events")) {
            long viewerId = viewer(request);
            // Not begun (2) first, then running (1), then done (0); newest first within each.
            List<Category> events = sorted((left, right) -> left.specialStatus != right.specialStatus
                    ? Integer.compare(right.specialStatus, left.specialStatus)
                    : Long.compare(right.categoryId, left.categoryId), true);
            List<Map<String, Object>> json = new ArrayList<>();
            for (Category event : page(events, intQuery(request, "page", 0))) {
                json.add(categoryJson(event, viewerId));
            }
            return BackendServer.Reply.json(json);
        }
        if (path.equals("/users/vip") || path.equals("/users/hot")) {
            long viewerId = viewer(request);
            int size = intQuery(request, "size", PAGE_SIZE);
            List<Accounts.User> users = new ArrayList<>(server.accounts.users());
            // The VIP users are those an editor approved; the hot ones are everyone but the
            // customer-service account.
            users.removeIf(user -> path.endsWith("vip") ? !server.members.isVip(user.userInfoId)
                    : user.userInfoId == Accounts.SERVICE_ID);
            // The most followed first.
            users.sort((left, right) -> Integer.compare(server.people.followersCount(right.userInfoId),
                    server.people.followersCount(left.userInfoId)));
            int from = Math.max(intQuery(request, "page", 0), 0) * size;
            List<Map<String, Object>> json = new ArrayList<>();
            for (int i = from; i < users.size() && i < from + size; i++) {
                Map<String, Object> user = server.topics.userJson(users.get(i).userInfoId, viewerId);
                List<Map<String, Object>> works = new ArrayList<>();
                for (Topics.Biu biu : server.topics.bius()) {
                    if (biu.userInfoId == users.get(i).userInfoId && works.size() < 3) {
                        works.add(server.topics.biuJson(biu, viewerId));
                    }
                }
                user.put("bius", works);
                json.add(user);
            }
            return BackendServer.Reply.json(json);
        }
        return null;
    }
}
