/*
 * Inflates acilis_fragment1 as this fragment's view, passing false for attachToRoot because the
 * fragment manager adds the returned view to the container itself.
 */
package com.gartavio.floatplayer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AcilisFragment1 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.acilis_fragment1, container, false);
        return v;
    }
}
