/*
 * Checks that starting the app under Robolectric runs SocialApplication and its start-up work: pay
 * SDK ids 1 and 10 are stored in AppPrefs, a log directory exists under the files directory, and a
 * log line mentioning zegoSDK has been written.
 */
package com.drarivel.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.drarivel.android.prefs.AppPrefs;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The manifest's application starts its services. */
@RunWith(RobolectricTestRunner.class)
public class SocialApplicationTest {

    @Test
    public void applicationStartsItsServices() {
        // Lets the start-up work posted to the main looper run before the checks read what it left
        // behind.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RuntimeEnvironment.getApplication() instanceof SocialApplication);
        assertTrue(AppPrefs.getInstance().getPaySdkList().contains("1"));
        assertTrue(AppPrefs.getInstance().getPaySdkList().contains("10"));
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "log").isDirectory());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("初始化zegoSDK成功")));
    }
}
