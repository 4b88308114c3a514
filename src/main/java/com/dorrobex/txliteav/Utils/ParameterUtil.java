/*
 * Turns an optional "rect" object from the module call into RelativeLayout parameters through one
 * shared instance. parseRect stores x, y, w and h. getParams builds a w by h layout with y as the
 * top margin and x as the left margin, so it must follow parseRect because it reads whatever the
 * last parse stored.
 */
package com.dorrobex.txliteav.Utils;

import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;

/**
 * Android动态设置View的位置的用到的参数工具类
 *
 */
public class ParameterUtil {

    private static ParameterUtil parameterUtil;

    int x = 0;
    int y = 0;
    int w = 0;
    int h = 0;

    private ParameterUtil() {
    }

    public static ParameterUtil getInstens() {
        if (parameterUtil == null) {
            parameterUtil = new ParameterUtil();
        }
        return parameterUtil;
    }

    public void parseRect(int px, int py, int pw, int ph, UZModuleContext moduleContext) {
        JSONObject rect = moduleContext.optJSONObject("rect");
        if (rect != null) {
            // Each key falls back on its own: {"x": 10} with defaults 0, 0, 300, 200 gives 10, 0,
            // 300, 200.
            x = rect.optInt("x", px);
            y = rect.optInt("y", py);
            w = rect.optInt("w", pw);
            h = rect.optInt("h", ph);
        } else {
            x = px;
            y = py;
            w = pw;
            h = ph;
        }
    }

    public RelativeLayout.LayoutParams getParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.topMargin = y;
        params.leftMargin = x;
        return params;
    }
}
