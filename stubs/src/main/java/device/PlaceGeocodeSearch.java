/**
 * Stand-in for AMap's reverse geocoding (GeocodeSearch.getFromLocationAsyn), which needs AMap's
 * servers: the address of a position is built from the nearest place of device.PlaceDirectory
 * (see README, "Stand-ins"). Robolectric loads it as the shadow of
 * com.amap.api.services.geocoder.GeocodeSearch, named in robolectric.properties.
 */

package device;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.geocoder.StreetNumber;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(GeocodeSearch.class)
public class PlaceGeocodeSearch {

    /**
     * The province of each city of the places.
     */
    private static final Map<String, String> PROVINCES = new HashMap<>();

    static {
        PROVINCES.put("北京市", "北京市");
        PROVINCES.put("上海市", "上海市");
        PROVINCES.put("广州市", "广东省");
        PROVINCES.put("深圳市", "广东省");
        PROVINCES.put("杭州市", "浙江省");
        PROVINCES.put("成都市", "四川省");
        PROVINCES.put("西安市", "陕西省");
    }

    /**
     * A place's street address: district, street, and the number after it.
     */
    private static final Pattern SNIPPET = Pattern.compile("(.+?区)(.+?)(甲?\\d.*)?");

    private GeocodeSearch.OnGeocodeSearchListener listener;

    @Implementation
    protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers the listener on the main thread, as AMap does, with rCode 0.
     */
    @Implementation
    protected void getFromLocationAsyn(final RegeocodeQuery query) {
        final GeocodeSearch.OnGeocodeSearchListener answered = listener;
        PlaceDirectory.Place place = PlaceDirectory.nearby(query.getPoint().getLatitude(),
                query.getPoint().getLongitude(), 0, 1).get(0);
        final RegeocodeAddress address = new RegeocodeAddress();
        address.setProvince(PROVINCES.get(place.city));
        address.setCity(place.city);
        StreetNumber street = new StreetNumber();
        Matcher parts = SNIPPET.matcher(place.snippet);
        if (parts.matches()) {
            address.setDistrict(parts.group(1));
            street.setStreet(parts.group(2));
            street.setNumber(parts.group(3));
        }
        address.setStreetNumber(street);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answered != null) {
                    answered.onRegeocodeSearched(new RegeocodeResult(query, address), 0);
                }
            }
        });
    }
}
