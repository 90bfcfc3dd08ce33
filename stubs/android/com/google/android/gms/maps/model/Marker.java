// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps), which can't run here: without
// Google Play services no map exists. Keeps the state the app sets that is read back (position, rotation, icon);
// the anchor has no effect on the plain map face, which draws each marker as a dot.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private float rotation;
    private BitmapDescriptor icon;
    private final Runnable onChange;

    /** Made by GoogleMap.addMarker; onChange lets the map view redraw. */
    public Marker(MarkerOptions options, Runnable onChange) {
        this.position = options.position;
        this.icon = options.icon;
        this.onChange = onChange;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
        if (onChange != null) onChange.run();
    }

    public void setAnchor(float anchorU, float anchorV) {
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotation() {
        return rotation;
    }

    public void setIcon(BitmapDescriptor descriptor) {
        icon = descriptor;
    }

    /** The drawable resource id of the current icon (0 when none). */
    public int getIconResource() {
        return icon == null ? 0 : icon.resourceId;
    }
}
