package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;

/**
 * Stand-in for the APICloud engine's module base class (the engine is a host program that is not
 * served). Views go into the window's layout; the window has no frames of its own.
 */
public class UZModule {

    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context context() {
        return webView.layout.getContext();
    }

    public void insertViewToCurWindow(View v, RelativeLayout.LayoutParams p) {
        webView.layout.addView(v, p);
    }

    public void insertViewToCurWindow(View v, RelativeLayout.LayoutParams p, String fixedOn, boolean fixed) {
        Log.i("UZModule", "insertViewToCurWindow fixedOn=" + fixedOn + " fixed=" + fixed);
        insertViewToCurWindow(v, p);
    }

    public void removeViewFromCurWindow(View v) {
        webView.layout.removeView(v);
    }

    /** fs:// and widget:// paths lie in folders of those names in the app's files folder. */
    public String makeRealPath(String path) {
        for (String scheme : new String[]{"fs", "widget"}) {
            if (path.startsWith(scheme + "://")) {
                return new File(context().getFilesDir(), scheme + "/" + path.substring(scheme.length() + 3)).getAbsolutePath();
            }
        }
        return path;
    }

    /** Called by the host when the window closes. */
    protected void onClean() {
    }
}
