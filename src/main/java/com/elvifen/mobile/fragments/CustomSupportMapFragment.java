package com.elvifen.mobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;

/**
 * Customize SupportMapFragment
 * Add listener onMapLoaded
 */

public class CustomSupportMapFragment extends SupportMapFragment {
    // Storage Bundle Key contains MAP_OPTIONS
    private static final String MAP_OPTIONS = "MapOptions";

    /**
     * Listener notified when the map view is created
     */
    private IMapListener listener;
    public interface IMapListener{
        public void onMapLoaded();
    }

    /**
     * Init new instance of GoogleMapOptions
     *
     * @param options Google map options
     * @return fragment instance
     */
    public static CustomSupportMapFragment newInstance(GoogleMapOptions options) {
        // Options are stored in the arguments bundle under MAP_OPTIONS so they stay with the
        // fragment when it is recreated.
        CustomSupportMapFragment fragment = new CustomSupportMapFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(MAP_OPTIONS, options);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Set callback of onMapLoaded
     * @param listener
     */
    public void setListener(IMapListener listener) {
        // Set this before the view is created. A listener set later is not called for a view that
        // already exists.
        this.listener = listener;
    }

    /**
     * Calls onMapLoaded once the map view has been created
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener is called right after the map view is created. The map itself may not have
        // finished loading at that point.
        View result = super.onCreateView(inflater, container, savedInstanceState);

        // callback
        if (listener != null)
            listener.onMapLoaded();

        return result;
    }
}
