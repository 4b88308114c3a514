package com.dorrobex.txliteav;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The example: does the APICloud engine's part under Robolectric. It makes the window and the module
 * named in module.json, runs the script calls of the file named by -Dcalls= (a list of
 * {"method": name, "param": {...}} and {"wait": ms}), prints each answer and log line, then closes
 * the window. Run: mvn test -Dtest=ExampleHost -Dcalls=example/record.json
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    /** Makes the window on a new Activity, and the module named in module.json for it. */
    static UZModule start() throws Exception {
        JSONObject module = new JSONObject(read("module.json"));
        UZWebView window = new UZWebView(Robolectric.setupActivity(Activity.class));
        return (UZModule) Class.forName(module.getString("class")).getConstructor(UZWebView.class).newInstance(window);
    }

    /** Runs txLiteAV.method(param); its answers, now and later, go into the list as {method, ret, err}. */
    static List<JSONObject> call(UZModule module, final String method, JSONObject param) throws Exception {
        final List<JSONObject> answers = new ArrayList<>();
        UZModuleContext moduleContext = new UZModuleContext(param, (ret, err) -> {
            try {
                JSONObject answer = new JSONObject().put("method", method).put("ret", ret).put("err", err);
                System.out.println("answer " + answer);
                answers.add(answer);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        module.getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, moduleContext);
        return answers;
    }

    /** Lets ms pass on the main looper's clock, so timed work runs. */
    static void waitFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Closes the window: the engine calls the module's onClean. */
    static void close(UZModule module) throws Exception {
        Method onClean = UZModule.class.getDeclaredMethod("onClean");
        onClean.setAccessible(true);
        onClean.invoke(module);
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    @Test
    public void run() throws Exception {
        String calls = System.getProperty("calls");
        assertNotNull("name a call file with -Dcalls=", calls);
        ShadowLog.stream = System.out;
        UZModule module = start();
        JSONArray list = new JSONArray(read(calls));
        for (int i = 0; i < list.length(); i++) {
            JSONObject step = list.getJSONObject(i);
            if (step.has("wait")) {
                waitFor(step.getLong("wait"));
            } else {
                System.out.println("call " + step);
                JSONObject param = step.optJSONObject("param");
                call(module, step.getString("method"), param == null ? new JSONObject() : param);
            }
        }
        close(module);
    }
}
