// Stand-in for an AMap map marker (com.amap.api.maps.model.Marker).
package com.amap.api.maps.model;

public class Marker {
    private final LatLng position;
    private Object object;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
