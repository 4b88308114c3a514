/*
 * Checks the two public helpers directly on a Robolectric Activity without starting the module.
 */
package com.dorrobex.txliteav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dorrobex.txliteav.Utils.LogUtil;
import com.dorrobex.txliteav.Utils.PermissionsChecker;
import com.uzmap.pkg.uzkit.UZUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Jobs 24 and 25: the public helpers. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void permissionsCheckerChecksAndRequestsStoragePermissions() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PermissionsChecker checker = new PermissionsChecker(activity);
        // A fresh Activity has none of the storage permissions, so lacksPermissions is true until
        // they are granted on the application's shadow.
        assertTrue(checker.lacksPermissions(PermissionsChecker.PERMISSIONS));
        checker.requestPermissions(activity, PermissionsChecker.PERMISSIONS);
        // The permission request goes out with request code 0.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(PermissionsChecker.PERMISSIONS);
        assertFalse(checker.lacksPermissions(PermissionsChecker.PERMISSIONS));
    }

    @Test
    public void logUtilLogsAndWritesInfoLog() throws Exception {
        LogUtil.logi("hello");
        assertEquals("hello", ShadowLog.getLogsForTag("uz_txLiteAV").get(0).msg);
        // The info log is written under .timer in external storage.
        File log = new File(UZUtility.getExternaStoragePath() + ".timer/info.log");
        LogUtil.writeToFile("first");
        // With debug off, writeToFile writes nothing, so the file holds only the first line; debug
        // is turned back on for later tests.
        LogUtil.setDebug(false);
        LogUtil.writeToFile("second");
        LogUtil.setDebug(true);
        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(1, lines.size());
        // Each line is a date, a space, a time with dashes, a colon and then the message.
        assertTrue(lines.get(0), lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d-\\d\\d-\\d\\d:first"));
        LogUtil.logTimeCamp("step");
        // The third log line under the tag is checked to read whole seconds, a comma and the step
        // name.
        assertTrue(ShadowLog.getLogsForTag("uz_txLiteAV").get(2).msg.matches("\\d+s, step"));
    }
}
