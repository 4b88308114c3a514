package com.dorrobex.txliteav;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The module as the example host starts it, called as a script calls it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ModuleTestBase {

    protected TxLiteAVModule module;

    @Before
    public void startModule() throws Exception {
        module = (TxLiteAVModule) ExampleHost.start();
    }

    @After
    public void closeWindow() throws Exception {
        ExampleHost.close(module);
    }

    /** Runs txLiteAV.method(param); param is JSON (single quotes allowed). Answers come as {ret, err}. */
    protected List<JSONObject> call(String method, String param) throws Exception {
        return ExampleHost.call(module, method, new JSONObject(param));
    }

    /** The ret of the call's one (last) answer. */
    protected JSONObject ret(String method, String param) throws Exception {
        List<JSONObject> answers = call(method, param);
        return answers.get(answers.size() - 1).getJSONObject("ret");
    }

    /** The err msg of the call's answer. */
    protected String errMsg(String method, String param) throws Exception {
        List<JSONObject> answers = call(method, param);
        return answers.get(0).getJSONObject("err").optString("msg", null);
    }

    /** Each message stands among the tag's log lines. */
    protected static void assertLogged(String tag, String... messages) {
        for (String message : messages) {
            assertTrue(tag + ": " + message, logCount(tag, message) > 0);
        }
    }

    protected static int logCount(String tag, String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                count++;
            }
        }
        return count;
    }

    /** The window's layout, that module views go into. */
    protected ViewGroup window() {
        ViewGroup content = ((Activity) module.context()).findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    /** Starts the preview (default config) and records parts of these lengths, ending paused. */
    protected void recordParts(long... partsMs) throws Exception {
        call("startCameraPreview", "{}");
        call("startRecord", "{'videoPath':'fs://rec/v.wav','coverPath':'fs://rec/c.jpg','videoPartsFolder':'fs://rec'}");
        for (int i = 0; i < partsMs.length; i++) {
            if (i > 0) {
                call("resumeRecord", "{}");
            }
            ExampleHost.waitFor(partsMs[i]);
            call("pauseRecord", "{}");
        }
    }

    protected String path(String fsPath) {
        return module.makeRealPath(fsPath);
    }
}
