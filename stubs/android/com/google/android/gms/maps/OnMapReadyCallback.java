// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps), which can't run here:
// without Google Play services the real SupportMapFragment never hands over a GoogleMap. Only the members the app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
