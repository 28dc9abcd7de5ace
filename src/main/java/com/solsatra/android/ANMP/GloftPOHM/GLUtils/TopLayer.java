package com.solsatra.android.ANMP.GloftPOHM.GLUtils;

import android.view.View;

/** Puts a view that is already in the launcher's layout in front of everything the game shows there. */
public class TopLayer {

    /** Brings the view, and each of its parents up to the activity's content view, to the front. */
    public static void Present(View view) {
        View v = view;
        while (v.getParent() instanceof View && v.getId() != android.R.id.content) {
            v.bringToFront();
            v = (View) v.getParent();
        }
    }
}
