// Stand-in for com.google.android.gms.maps.SupportMapFragment (play-services-maps), which can't run here: the
// real fragment needs Google Play services and never hands over a GoogleMap without them. This fragment hands
// its caller a recording GoogleMap stand-in on the main thread, and shows a plain view that draws the markers
// around the camera target.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private View mapView;

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(inflater.getContext());
        map.onChange = new Runnable() {
            @Override
            public void run() {
                if (mapView != null) mapView.postInvalidate();
            }
        };
        return mapView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map.onChange = null;
        mapView = null;
    }

    /** Plain map face: light ground, each marker a dot placed by its offset from the camera target. */
    private class MapView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(232, 236, 224));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            CameraPosition camera = map.getCameraPosition();
            float density = getResources().getDisplayMetrics().density;
            for (Marker marker : map.getMarkers()) {
                float x = getWidth() / 2f, y = getHeight() / 2f;
                if (camera != null && camera.target != null) {
                    // about 100 m per 40 dp at street zoom
                    x += (float) ((marker.getPosition().longitude - camera.target.longitude) * 111000 / 100 * 40 * density);
                    y -= (float) ((marker.getPosition().latitude - camera.target.latitude) * 111000 / 100 * 40 * density);
                }
                paint.setColor(Color.rgb(230, 81, 0));
                canvas.drawCircle(x, y, 10 * density, paint);
            }
        }
    }
}
