// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps), which can't run here:
// without Google Play services no map exists. Remembers the drawable resource it was made from.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
