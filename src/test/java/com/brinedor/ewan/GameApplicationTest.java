/*
 * Checks that Robolectric creates GameApplication from the manifest and that its logging is on. It
 * waits for the web core, started on its own thread, to create its folder in the data dir. It then
 * checks that GameUtils.isRunningInBackground follows the number of started activities.
 */
package com.brinedor.ewan;

import com.brinedor.ewan.utils.GameUtils;
import com.brinedor.ewan.utils.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

    @Test
    public void startsLoggingX5AndCountsStartedActivities() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        LogUtils.d("GameApplicationTest", "logging on");
        assertEquals("logging on", ShadowLog.getLogsForTag("GameApplicationTest").get(0).msg);

        // The X5 core is started on its own thread; it sets up its folders in the app's data dir.
        File dataDir = RuntimeEnvironment.getApplication().getDataDir();
        // Polls up to 100 times at 100 ms, about ten seconds in all, for either folder name.
        for (int i = 0; i < 100 && !new File(dataDir, "app_tbs_64").exists() && !new File(dataDir, "app_tbs").exists(); i++) {
            Thread.sleep(100);
        }
        assertTrue(new File(dataDir, "app_tbs_64").exists() || new File(dataDir, "app_tbs").exists());

        // No activity has started yet, so the app counts as being in the background.
        assertTrue(GameUtils.isRunningInBackground());
        ActivityController<EwanGameActivity> controller = Robolectric.buildActivity(EwanGameActivity.class).setup();
        assertFalse(GameUtils.isRunningInBackground());
        // Pausing and stopping brings the started count back to zero.
        controller.pause().stop();
        assertTrue(GameUtils.isRunningInBackground());
    }
}
