// Stand-in for the Tencent map SDK map controller: keeps camera and markers for its MapView;
// camera moves are reported to the listener on the main thread, as after an animation.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {
    public interface OnScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);
    }

    public interface OnMapCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView view;
    private final List<Marker> overlays = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int zoom;
    private OnMapCameraChangeListener cameraListener;

    TencentMap(MapView view) {
        this.view = view;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, overlays);
        overlays.add(marker);
        return marker;
    }

    public void clearAllOverlays() {
        overlays.clear();
    }

    public void animateTo(LatLng latLng) {
        final CameraPosition position = new CameraPosition(latLng, zoom);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraListener != null) {
                    cameraListener.onCameraChange(position);
                    cameraListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public void setOnMapCameraChangeListener(OnMapCameraChangeListener listener) {
        cameraListener = listener;
    }

    /** Draws the view as it is into a bitmap of its size (at least 1x1). */
    public void getScreenShot(OnScreenShotListener listener) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        listener.onMapScreenShot(bitmap);
    }
}
