// Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps), which can't run here:
// without Google Play services no map exists. Holds the camera position an update moves to.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
