/*
 * Checks two helpers under Robolectric. StorageUtils.getDiskCacheDir returns the external storage
 * root while the shadowed storage state is mounted, and otherwise returns the activity's cache
 * dir. ToastUtils does not show a toast on the calling thread but leaves work on the main looper,
 * so every toast check idles that looper before reading ShadowToast. A finishing activity gets no
 * toast, and an application context does.
 */
package cn.mibetia.superh5sdk.utils;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StorageAndToastTest {

    @Test
    public void diskCacheIsExternalStorageOnlyWhenMounted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The state is set right before each call because getDiskCacheDir reads it at call time;
        // mounted expects the storage root itself, not a folder under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(Environment.getExternalStorageDirectory(), StorageUtils.getDiskCacheDir(activity));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(activity.getCacheDir(), StorageUtils.getDiskCacheDir(activity));
    }

    @Test
    public void toastsShowOnTheUiThreadAndNotForAFinishingActivity() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast(activity, "short");
            }
        });
        worker.start();
        worker.join();
        // join has returned, so the worker's call is done, yet no toast exists: the call only
        // queued work that Robolectric runs when the main looper is idled.
        assertNull(ShadowToast.getLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("short", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

        // The two-argument showToast gives LENGTH_LONG, where showShortToast gave LENGTH_SHORT.
        ToastUtils.showToast(activity, "long");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        activity.finish();
        ToastUtils.showToast(activity, "gone", false);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast is still "long" from before finish, so nothing was shown for "gone" on
        // the finishing activity.
        assertEquals("long", ShadowToast.getTextOfLatestToast());

        // An Application context is accepted as well, and its toast appears after the idle.
        ToastUtils.showToast(activity.getApplication(), "app");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("app", ShadowToast.getTextOfLatestToast());
    }
}
