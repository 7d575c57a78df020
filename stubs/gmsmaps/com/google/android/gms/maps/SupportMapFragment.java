/*
 * Stand-in for Google Maps' SupportMapFragment on the support library. The served play-services-maps 17
 * builds its fragment on AndroidX, which cannot sit in this app's support-library activities, and the
 * map renderer needs Google Play services, which this host does not have. This fragment takes the map's
 * place in the layout and never reports a ready map, as the real one does without Play services.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
    }
}
