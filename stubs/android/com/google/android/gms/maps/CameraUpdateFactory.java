// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (play-services-maps), which can't run here:
// without Google Play services no map exists. Only the member the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }
}
