/**
 * Stand-in for AMap's place search (nearby and keyword POI search), which needs AMap's servers:
 * answers from the small list of places below (see README, "Stand-ins").
 */

package device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps thirty fixed places in memory and answers both queries from them, with no limit on
 * distance: nearby sorts a copy by squared distance in degrees, with the longitude difference
 * scaled by the cosine of the query latitude, and search puts keyword matches in the given city
 * ahead of the others. Both then cut out one page, which comes back empty once it starts past the
 * end.
 */
public final class PlaceDirectory {

    /**
     * One place: its name, street address, city and position.
     */
    public static final class Place {
        public final String title;
        public final String snippet;
        public final String city;
        public final double latitude;
        public final double longitude;

        Place(String title, String snippet, String city, double latitude, double longitude) {
            this.title = title;
            this.snippet = snippet;
            this.city = city;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private static final List<Place> PLACES = new ArrayList<>();

    static {
        add("天安门广场", "东城区东长安街", "北京市", 39.903740, 116.397827);
        add("故宫博物院", "东城区景山前街4号", "北京市", 39.916345, 116.397155);
        add("王府井步行街", "东城区王府井大街", "北京市", 39.914539, 116.411420);
        add("北京站", "东城区毛家湾胡同甲13号", "北京市", 39.902842, 116.427341);
        add("三里屯太古里", "朝阳区三里屯路19号", "北京市", 39.933950, 116.454716);
        add("国家体育场", "朝阳区国家体育场南路1号", "北京市", 39.992878, 116.396603);
        add("颐和园", "海淀区新建宫门路19号", "北京市", 39.999982, 116.275461);
        add("中关村", "海淀区中关村大街", "北京市", 39.983456, 116.315990);
        add("外滩", "黄浦区中山东一路", "上海市", 31.240110, 121.490317);
        add("东方明珠", "浦东新区世纪大道1号", "上海市", 31.239703, 121.499718);
        add("人民广场", "黄浦区人民大道", "上海市", 31.232781, 121.475137);
        add("南京路步行街", "黄浦区南京东路", "上海市", 31.236010, 121.481590);
        add("陆家嘴", "浦东新区陆家嘴环路", "上海市", 31.238001, 121.503019);
        add("广州塔", "海珠区阅江西路222号", "广州市", 23.106414, 113.324553);
        add("北京路步行街", "越秀区北京路", "广州市", 23.125110, 113.269680);
        add("深圳湾公园", "南山区滨海大道", "深圳市", 22.516890, 113.947318);
        add("世界之窗", "南山区深南大道9037号", "深圳市", 22.536280, 113.973230);
        add("西湖", "西湖区龙井路1号", "杭州市", 30.242489, 120.148532);
        add("宽窄巷子", "青羊区长顺上街127号", "成都市", 30.663830, 104.053620);
        add("大雁塔", "雁塔区雁塔路", "西安市", 34.218200, 108.964230);
        add("豫园", "黄浦区安仁街218号", "上海市", 31.227200, 121.492100);
        add("新天地", "黄浦区马当路", "上海市", 31.219600, 121.475900);
        add("静安寺", "静安区南京西路1686号", "上海市", 31.223500, 121.445800);
        add("上海博物馆", "黄浦区人民大道201号", "上海市", 31.228300, 121.475500);
        add("田子坊", "黄浦区泰康路210弄", "上海市", 31.208700, 121.466800);
        add("灵隐寺", "西湖区法云弄1号", "杭州市", 30.240800, 120.101200);
        add("河坊街", "上城区河坊街", "杭州市", 30.242300, 120.170500);
        add("天坛公园", "东城区天坛东里甲1号", "北京市", 39.882200, 116.406600);
        add("798艺术区", "朝阳区酒仙桥路4号", "北京市", 39.984000, 116.495000);
        add("锦里", "武侯区武侯祠大街231号", "成都市", 30.645600, 104.049500);
    }

    private PlaceDirectory() {
    }

    private static void add(String title, String snippet, String city, double latitude, double longitude) {
        PLACES.add(new Place(title, snippet, city, latitude, longitude));
    }

    /**
     * Page page (from 0) of pageSize places, nearest to the given position first.
     */
    public static List<Place> nearby(final double latitude, final double longitude, int page, int pageSize) {
        List<Place> sorted = new ArrayList<>(PLACES);
        Collections.sort(sorted, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(a, latitude, longitude), distance(b, latitude, longitude));
            }
        });
        return page(sorted, page, pageSize);
    }

    /**
     * Page page (from 0) of pageSize places whose name or address holds keyword, those in city
     * first (city may be null).
     */
    public static List<Place> search(String keyword, String city, int page, int pageSize) {
        String word = keyword.trim();
        List<Place> inCity = new ArrayList<>();
        List<Place> elsewhere = new ArrayList<>();
        for (Place place : PLACES) {
            if (place.title.contains(word) || place.snippet.contains(word)) {
                if (city != null && place.city.equals(city)) {
                    inCity.add(place);
                } else {
                    elsewhere.add(place);
                }
            }
        }
        inCity.addAll(elsewhere);
        return page(inCity, page, pageSize);
    }

    private static List<Place> page(List<Place> places, int page, int pageSize) {
        int from = Math.min(places.size(), page * pageSize);
        int to = Math.min(places.size(), from + pageSize);
        return new ArrayList<>(places.subList(from, to));
    }

    private static double distance(Place place, double latitude, double longitude) {
        double dLat = place.latitude - latitude;
        double dLng = (place.longitude - longitude) * Math.cos(Math.toRadians(latitude));
        return dLat * dLat + dLng * dLng;
    }
}
