// Stand-in for the AMap map controller (com.amap.api.maps.AMap): markers, camera and the my-location fix from the setting amap.location.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private MyLocationStyle myLocationStyle;
    private OnMyLocationChangeListener myLocationListener;
    private OnMarkerClickListener markerClickListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    // 开启定位图层后在主线程报告一次定位（设置 amap.location 为 "lat,lng[,city]"；未设置则没有定位）
    public void setMyLocationEnabled(boolean enabled) {
        if (!enabled) {
            return;
        }
        // The fix is reported only once, whereas AMap keeps reporting at the my-location style's
        // interval.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String fix = System.getProperty("amap.location");
                if (fix == null || fix.trim().isEmpty() || view.destroyed) {
                    return;
                }
                String[] parts = fix.split(",");
                Location location = new Location("amap");
                location.setLatitude(Double.parseDouble(parts[0].trim()));
                location.setLongitude(Double.parseDouble(parts[1].trim()));
                if (myLocationStyle == null || myLocationStyle.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_SHOW) {
                    moveCamera(new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom);
                }
                if (myLocationListener != null) {
                    myLocationListener.onMyLocationChange(location);
                }
            }
        });
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        // Moves the camera at once and ignores durationMs, whereas AMap animates over that time
        // and calls onFinish only when the animation ends, or onCancel if it is interrupted.
        moveCamera(update.target != null ? update.target : camera.target, update.zoom != null ? update.zoom : camera.zoom);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    private void moveCamera(LatLng target, float zoom) {
        camera = new CameraPosition(target, zoom);
        view.requestLayout();
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        markers.add(marker);
        ImageView icon = new ImageView(view.getContext());
        if (options.getIcon() != null) {
            icon.setImageBitmap(options.getIcon().getBitmap());
        }
        icon.setTag(marker);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    // The listener's boolean result is ignored here; AMap uses it to decide
                    // whether its own marker-click behaviour still runs.
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        view.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        // Returns every added marker, whereas AMap returns only the markers inside the current
        // screen.
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
        view.removeAllViews();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
