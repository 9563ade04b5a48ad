package com.brinedor.ewan;

import android.os.Looper;

import com.brinedor.ewan.utils.GameUtils;
import com.brinedor.ewan.utils.LogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

    @Test
    public void startsLoggingX5AndCountsStartedActivities() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        LogUtils.d("GameApplicationTest", "logging on");
        assertEquals("logging on", ShadowLog.getLogsForTag("GameApplicationTest").get(0).msg);

        // The X5 core is started on its own thread; its callbacks log once it is up.
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("SuperH5").size() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("initX5Environment onCoreInitFinished", ShadowLog.getLogsForTag("SuperH5").get(0).msg);

        assertTrue(GameUtils.isRunningInBackground());
        ActivityController<EwanGameActivity> controller = Robolectric.buildActivity(EwanGameActivity.class).setup();
        assertFalse(GameUtils.isRunningInBackground());
        controller.pause().stop();
        assertTrue(GameUtils.isRunningInBackground());
    }
}
