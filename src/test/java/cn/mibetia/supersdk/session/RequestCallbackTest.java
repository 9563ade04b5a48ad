/*
 * Checks that InfoRequestCallback and ListRequestCallback hand results and errors made on any
 * thread to a ResultCallback on the main looper. An empty (info) or null (list) error message is
 * replaced by ErrorMessages' text for that code. In the test environment
 * ApiClient.checkFcmHeartbeat answers with SERVER_UNAVAILABLE. recorder asserts the thread and
 * appends each call, in order, to one shared list; fromWorker makes the calls on another thread,
 * checks nothing has arrived yet, then idles the main looper to deliver them.
 */
package cn.mibetia.supersdk.session;

import android.content.Context;
import android.os.Looper;

import cn.mibetia.supersdk.api.ApiClient;
import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.FcmResponse;
import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.error.ErrorMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestCallbackTest {

    /**
     * JUnit makes a new instance for each test, so results starts empty every time.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> results = new ArrayList<Object>();

    private <T> ResultCallback<T> recorder() {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                // This assertion runs while the main looper is idled, so a callback delivered on
                // any other thread fails the test.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                results.add(result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                // An error is stored as "code message" so one string comparison checks both parts.
                results.add(errorCode + " " + errorMessage);
            }
        };
    }

    /** Calls from a worker thread; nothing arrives until the main looper runs. */
    private void fromWorker(Runnable call) throws InterruptedException {
        Thread worker = new Thread(call);
        worker.start();
        worker.join();
        // An empty list right after join shows the worker thread only queued the callbacks.
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void infoResultsAndErrorsArePostedToTheMainThread() throws Exception {
        final InfoRequestCallback info = new InfoRequestCallback(context, this.<FcmResponse>recorder());
        final FcmResponse response = new FcmResponse();
        fromWorker(new Runnable() {
            @Override
            public void run() {
                info.onSuccess(response);
                info.onError(5, "busy");
                // The empty message makes the callback look up the stock text for
                // NETWORK_UNAVAILABLE.
                info.onError(ErrorMessages.NETWORK_UNAVAILABLE, "");
            }
        });
        // The three calls arrive in the order they were made.
        assertSame(response, results.get(0));
        // A non-empty message is passed on unchanged.
        assertEquals("5 busy", results.get(1));
        assertEquals(ErrorMessages.NETWORK_UNAVAILABLE + " "
                + ErrorMessages.getErrorMessage(context, ErrorMessages.NETWORK_UNAVAILABLE), results.get(2));
    }

    @Test
    public void listErrorsWithoutAMessageGetTheStockText() throws Exception {
        final ListRequestCallback list = new ListRequestCallback(context, this.<PayListData>recorder());
        fromWorker(new Runnable() {
            @Override
            public void run() {
                // A null result is delivered as a success carrying null, not turned into an error.
                list.onSuccess(null);
                list.onError(77, null);
            }
        });
        assertEquals(null, results.get(0));
        // The null message becomes getErrorMessage for the same code, 77.
        assertEquals("77 " + ErrorMessages.getErrorMessage(context, 77), results.get(1));
    }

    @Test
    public void fcmHeartbeatAnswersThatTheServerIsOutOfReach() {
        ApiClient.checkFcmHeartbeat(context, this.<FcmResponse>recorder());
        // Called from the test's main thread, yet nothing arrives until the looper is idled.
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ErrorMessages.SERVER_UNAVAILABLE + " "
                + ErrorMessages.getErrorMessage(context, ErrorMessages.SERVER_UNAVAILABLE), results.get(0));
    }
}
