package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the APICloud engine's window (the engine is a host program that is not served).
 * It holds the window's layout, shown in the Activity the host makes it from.
 */
public class UZWebView {

    public final RelativeLayout layout;

    public UZWebView(Activity activity) {
        layout = new RelativeLayout(activity);
        activity.setContentView(layout);
    }
}
