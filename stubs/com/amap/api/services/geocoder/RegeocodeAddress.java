// Stand-in for the AMap reverse-geocoded address (com.amap.api.services.geocoder.RegeocodeAddress).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    String city = "";
    String formatAddress = "";

    public String getCity() {
        return city;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
