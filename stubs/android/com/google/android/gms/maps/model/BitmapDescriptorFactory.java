// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (play-services-maps), which can't run
// here: without Google Play services no map exists. Only the member the app calls.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
