/*
 * Displays the static ecard layout with no data binding or listeners.
 */
package com.elvifen.mobile.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvifen.mobile.R;

public class eCardFragment extends Fragment {
    public eCardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.ecard, container, false);

        return view;
    }
}
