// Stand-in for the AMap geocode result (com.amap.api.services.geocoder.GeocodeResult); only its type is used.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
