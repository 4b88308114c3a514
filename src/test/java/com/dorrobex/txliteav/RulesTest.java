/*
 * Pins the value maps, unit changes and error answers that the job tests touch only once. Table
 * tests call a method with each input in turn and check the last log line whose message starts
 * with the method name, so each case has to log again. Other tests fix ordering rules: a second
 * preview is refused, a later record listener replaces the first, and part indexes count from
 * zero.
 */
package com.dorrobex.txliteav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The rules, branches and error answers the jobs rest on. */
public class RulesTest extends ModuleTestBase {

    static final String IMAGE = RecordingTest.IMAGE;

    @Test
    public void previewConfigMapsResolutionSampleRateAndSeconds() throws Exception {
        // Each row holds the sent resolution, the sent rate index, the logged resolution and the
        // logged rate. Row {7, 3, 0, 44100} shows an unknown resolution falling to 0, and row {3,
        // 9, 2, 32000} shows an unknown rate index falling to 32000.
        int[][] cases = {{3, 0, 2, 8000}, {2, 1, 1, 16000}, {1, 2, 0, 32000}, {7, 3, 0, 44100}, {0, 4, 0, 48000}, {3, 9, 2, 32000}};
        for (int[] c : cases) {
            call("startCameraPreview", "{'videoResolution':" + c[0] + ",'audioSampleRate':" + c[1] + ",'minDuration':1,'maxDuration':9}");
            // The .* parts skip the fields in between, so only resolution, the durations in ms and
            // the rate are pinned.
            String expected = "videoResolution=" + c[2] + " .* minDuration=1000 maxDuration=9000 audioSampleRate=" + c[3] + " .*";
            String logged = lastLog("TXUGCRecord", "startCameraCustomPreview");
            assertTrue(logged, logged.matches("startCameraCustomPreview " + expected));
            // Stopping after each case lets the next preview start, since a second preview while
            // one runs answers -1.
            call("stopCameraPreview", "{}");
        }
    }

    @Test
    public void recorderSettingMaps() throws Exception {
        // Each pair is the sent and the logged value: 0 maps to 0 as 1 does, and an unknown 8
        // falls to 1, unlike the preview's map.
        int[][] resolutions = {{3, 2}, {2, 1}, {1, 0}, {0, 0}, {8, 1}};
        for (int[] c : resolutions) {
            call("setVideoResolution", "{'videoResolution':" + c[0] + "}");
            assertEquals("setVideoResolution " + c[1], lastLog("TXUGCRecord", "setVideoResolution"));
        }
        // Ratios 1 and 0 swap, 2 and 3 pass through, and an unknown 5 falls to 0.
        int[][] ratios = {{1, 0}, {0, 1}, {2, 2}, {3, 3}, {5, 0}};
        for (int[] c : ratios) {
            call("setAspectRatio", "{'videoRatio':" + c[0] + "}");
            assertEquals("setAspectRatio " + c[1], lastLog("TXUGCRecord", "setAspectRatio"));
        }
        // 720 is two full turns and is logged as 0.
        call("setRenderRotation", "{'renderRotation':720}");
        assertLogged("TXUGCRecord", "setRenderRotation 0");
    }

    @Test
    public void secondsBecomeMilliseconds() throws Exception {
        call("setBGM", "{'path':'example/media/clip.wav'}");
        // With no times given, playBGM logs the range 0 to 6000 ms.
        call("playBGM", "{}");
        assertLogged("TXUGCRecord", "playBGMFromTime 0 6000");
        // 1.2345 s is logged as 1234, so the fraction of a millisecond is dropped rather than
        // rounded up.
        call("previewAtTime", "{'time':1.2345}");
        assertLogged("TXVideoEditer", "previewAtTime 1234");
        call("startPlayFromTime", "{'startTime':2,'endTime':5}");
        assertLogged("TXVideoEditer", "startPlayFromTime 2000 5000");
        call("setCut", "{'startTime':2,'endTime':5}");
        assertLogged("TXVideoEditer", "setCutFromTime 2000 5000");
        call("setEditerBGMTime", "{'startTime':2,'endTime':5}");
        assertLogged("TXVideoEditer", "setBGMStartTime 2000 5000");
        call("setEditerBGMAtVideoTime", "{'time':3}");
        assertLogged("TXVideoEditer", "setBGMAtVideoTime 3000");
    }

    @Test
    public void deletePartCountsFromZero() throws Exception {
        // Deleting index 1, the 2000 ms part, leaves 1000 + 4000 ms, so 5 s; counting from one
        // would remove the 4000 ms part and leave 3.
        recordParts(1000, 2000, 4000);
        call("deletePart", "{'index':1}");
        assertEquals(5, ret("getDuration", "{}").getInt("duration"));
    }

    @Test
    public void errorAnswers() throws Exception {
        // The URL is checked before the key, so a missing URL is reported even when the key is
        // empty too.
        assertEquals("licenceURL不能为空", errMsg("setLicence", "{'licenceKey':''}"));
        assertEquals("licenceKey不能为空", errMsg("setLicence", "{'licenceURL':'u'}"));
        // With no preview running, all three answer the same message.
        for (String method : new String[]{"showPreviewView", "hidePreviewView", "stopCameraPreview"}) {
            assertEquals(method, "no previewView", errMsg(method, "{}"));
        }
        for (String method : new String[]{"setWaterMark", "setFilter", "setEditerWaterMark", "setEditerFilter", "setTailWaterMark"}) {
            assertEquals(method, "image not found", errMsg(method, "{'image':'example/media/none.png'}"));
        }
        // The left filter is checked first; a good left image moves the error to the right one.
        assertEquals("leftFilter not found", errMsg("setCombinationFilter", "{'leftFilter':'none.png','rightFilter':'none.png'}"));
        assertEquals("rightFilter not found", errMsg("setCombinationFilter", "{'leftFilter':'" + IMAGE + "','rightFilter':'none.png'}"));
        call("startCameraPreview", "{'frontCamera':true}");
        // With the front camera on, toggleTorch answers an err object without msg, so errMsg gives
        // null.
        assertEquals(null, errMsg("toggleTorch", "{}"));
    }

    @Test
    public void secondPreviewAnswersMinusOneAndKeepsTheFirst() throws Exception {
        call("startCameraPreview", "{}");
        // The refused call answers -1 and leaves the first view as the window's only child.
        assertEquals(-1, ret("startCameraPreview", "{}").getInt("result"));
        assertEquals(1, window().getChildCount());
    }

    @Test
    public void laterRecordListenerReplacesTheFirst() throws Exception {
        List<JSONObject> first = call("addRecordListener", "{}");
        List<JSONObject> second = call("addRecordListener", "{}");
        recordParts(1000);
        // The first list stays empty: only the latest listener gets progress.
        assertEquals(0, first.size());
        assertEquals(1000, second.get(0).getJSONObject("ret").getLong("milliSecond"));
    }

    /**
     * Returns the last message under the tag that starts with method, or null when there is none;
     * the prefix match lets callers ignore the values after the name.
     */
    private static String lastLog(String tag, String method) {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(method)) {
                last = item.msg;
            }
        }
        return last;
    }
}
