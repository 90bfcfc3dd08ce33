/*
 * Turns the direction from one point to another into a heading in degrees, clockwise from north
 * and from 0 to 360. MapsActivity uses it to rotate the bus marker.
 */
package com.lormevo.components.activity;

import com.google.android.gms.maps.model.LatLng;

public class BearingCalculator {
    /**
     * The signs of the two differences pick the quadrant, and atan of |dlng|/|dlat| gives the
     * angle off the north-south line. A due-east target has dlat 0, so atan of infinity is 90 and
     * the second branch returns 90.
     */
    public static float bearingBetween(LatLng src, LatLng dest) {
        double latitudeDifference = Math.abs(src.latitude - dest.latitude);
        double longitudeDifference = Math.abs(src.longitude - dest.longitude);
        if (src.latitude < dest.latitude && src.longitude < dest.longitude) {
            return (float) Math.toDegrees(Math.atan(longitudeDifference / latitudeDifference));
        } else if (src.latitude >= dest.latitude && src.longitude < dest.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(longitudeDifference / latitudeDifference))) + 90);
        } else if (src.latitude >= dest.latitude && src.longitude >= dest.longitude) {
            return (float) (Math.toDegrees(Math.atan(longitudeDifference / latitudeDifference)) + 180);
        } else if (src.latitude < dest.latitude && src.longitude >= dest.longitude) {
            return (float) ((90 - Math.toDegrees(Math.atan(longitudeDifference / latitudeDifference))) + 270);
        }
        // Reached only when every comparison fails, as with a NaN coordinate.
        return -1;
    }
}
