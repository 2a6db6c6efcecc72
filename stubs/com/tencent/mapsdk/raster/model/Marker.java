// Stand-in for the Tencent map SDK marker: a point kept in its map's overlay list, not drawn.
package com.tencent.mapsdk.raster.model;

import java.util.List;

public class Marker {
    private final List<Marker> overlays;
    private LatLng position;
    private float rotation;

    /** Created by the map, which passes the list the marker belongs to. */
    public Marker(MarkerOptions options, List<Marker> overlays) {
        this.overlays = overlays;
        this.position = options.position;
    }

    public void remove() {
        overlays.remove(this);
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
