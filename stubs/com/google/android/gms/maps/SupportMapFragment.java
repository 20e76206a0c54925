/*
 * Stand-in for Google Maps' SupportMapFragment (a support-library Fragment): its view is the
 * stand-in map's view, and getMapAsync hands the map to the callback at once.
 */
package com.google.android.gms.maps;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    private GoogleMap map() {
        if (map == null)
            map = new GoogleMap(getActivity());
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return map().view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map());
    }
}
