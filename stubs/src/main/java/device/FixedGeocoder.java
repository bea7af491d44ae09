/**
 * Stand-in for the device's geocoding service, which Robolectric (the host here) leaves empty:
 * every position is in the place that the test or the start command set (see README,
 * "Stand-ins"). Robolectric loads it as the shadow of android.location.Geocoder, named in
 * robolectric.properties.
 */

package device;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class FixedGeocoder {

    private static String city;

    private static String addressLine;

    /**
     * Puts the device in city, at addressLine; a null city leaves it nowhere known.
     */
    public static void setPlace(String city, String addressLine) {
        FixedGeocoder.city = city;
        FixedGeocoder.addressLine = addressLine;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> addresses = new ArrayList<>();
        if (city != null) {
            Address address = new Address(Locale.getDefault());
            address.setLocality(city);
            address.setAddressLine(0, addressLine);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            addresses.add(address);
        }
        return addresses;
    }
}
