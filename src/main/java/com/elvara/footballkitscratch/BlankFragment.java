/*
 * Inflates fragment_blank as this fragment's view, passing false so the inflater only reads
 * container's layout params and leaves attaching to the fragment system.
 */
package com.elvara.footballkitscratch;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scratch cover for one question: a Drawing that fills the container over the picture.
 */
public class BlankFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blank, container, false);
    }
}
