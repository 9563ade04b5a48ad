/*
 * Checks the dialog, loading and toast helpers of BaseActivity, using EwanGameActivity as the
 * concrete class. setUp runs the activity and lets three seconds of fake time pass. latestAlert
 * idles again before it reads ShadowDialog's latest dialog, since a show may be posted. The tests
 * cover the two-button dialog's default title and cancel button, the one-button variant, showing
 * and hiding the loading dialog, toast text, and that showLoading shows nothing once finish() has
 * been called.
 */
package com.selvidex.ewan.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.brinedor.ewan.EwanGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private BaseActivity activity;

    @Before
    public void setUp() {
        // The field is typed as BaseActivity, so only the base helpers are used.
        activity = Robolectric.buildActivity(EwanGameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    private static AlertDialog latestAlert() {
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails if the latest dialog is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void dialogsUseTheDefaultTitleAndCancelDismisses() {
        // A one-slot array, so the anonymous listener can change a count that the test reads.
        final int[] clicked = {0};
        activity.showTwoBtnDialog("msg", "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clicked[0]++;
            }
        });
        AlertDialog dialog = latestAlert();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The negative button closes the dialog without calling the given listener, so the count
        // stays 0.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, clicked[0]);

        activity.showOneBtnDialog("only", "OK", null);
        AlertDialog one = latestAlert();
        assertEquals("only", shadowOf(one).getMessage().toString());
        // The one-button dialog still has a negative button, but it is hidden, and the dialog
        // cannot be cancelled.
        assertEquals(View.GONE, one.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(one).isCancelable());
    }

    @Test
    public void loadingShowsItsTextUntilHiddenAndNotOnAFinishingActivity() {
        activity.showLoading("wait");
        // Read without idling, so showLoading shows its dialog at once.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof GameLoading);
        assertTrue(loading.isShowing());
        ArrayList<View> texts = new ArrayList<View>();
        // Exactly one view in the dialog's window must carry the given text.
        loading.getWindow().getDecorView().findViewsWithText(texts, "wait", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, texts.size());
        activity.hideLoading();
        assertFalse(loading.isShowing());

        activity.showToast("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        activity.finish();
        // Clears the remembered latest dialog, so null afterwards proves that no new dialog was
        // shown.
        ShadowDialog.reset();
        activity.showLoading("wait");
        assertNull(ShadowDialog.getLatestDialog());
    }
}
