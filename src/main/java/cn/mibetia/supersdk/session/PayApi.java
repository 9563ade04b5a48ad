/*
 * Payment session helpers. Order creation, result checks, channel reset and the channel pay-info
 * accessors pass their arguments with selectors 971 to 977 to JniLib1576928520. The nested
 * PingTask is an AsyncTask that pings a host off the main thread, and its members use
 * JniLib1563348746 with selectors 800 to 806. The ping output flows from doInBackground to
 * pingInBackground, which logs and saves it. AsyncTask then hands it to onPostExecute on the main
 * thread, which forwards it to onPingResult.
 */
package cn.mibetia.supersdk.session;

import android.content.Context;
import android.os.AsyncTask;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.bean.OrderBean;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.channel.internal.LogUtil;

import com.bangcle.andJni.JniLib1563348746;
import com.bangcle.andJni.JniLib1576928520;

public class PayApi {

    private static String channelPayInfo;

    /**
     * Holds the host and request details for one ping. Like any AsyncTask, an instance can be
     * executed only once.
     */
    private static class PingTask extends AsyncTask<Void, Void, String> {

        private String host;
        private Context context;
        private int port;
        private String appId;
        private String sign;

        @Override
        protected String doInBackground(Void... args) {
            // Runs on the AsyncTask worker thread, so the ping's blocking work stays off the main
            // thread.
            return pingInBackground(args);
        }

        @Override
        protected void onPostExecute(String result) {
            onPingResult(result);
        }

        protected String pingInBackground(Void... args) {
            // Pings the stored host with 3 packets and an interval of 10L; the text returned is
            // what gets logged, saved and handed to onPostExecute.
            String result = ping(host, 3, 10L);
            LogUtil.d(getLogTag(), "ping result :\n" + result);
            savePingResult(result);
            return result;
        }

        private String ping(String ip, int numPackets, long interval) {
            return (String) JniLib1563348746.cL(new Object[]{this, ip, numPackets, interval, 802});
        }

        /**
         * The ip argument is stored as host, which is the address pingInBackground later pings.
         */
        public PingTask(Context context, String ip, int port, String appId, String sign) {
            this.context = context;
            this.port = port;
            this.host = ip;
            this.appId = appId;
            this.sign = sign;
        }

        public static String getPingTag() {
            return (String) JniLib1563348746.cL(new Object[]{803});
        }

        public static String getPingUrl() {
            return (String) JniLib1563348746.cL(new Object[]{804});
        }

        // Like the members around them, these two keep their bodies in the packer's native
        // library; their selectors follow PingTask's 800-804.
        private String getLogTag() {
            return (String) JniLib1563348746.cL(new Object[]{this, 805});
        }

        private void savePingResult(String result) {
            JniLib1563348746.cV(new Object[]{this, result, 806});
        }

        protected void onPingResult(String str) {
            // Called from onPostExecute, so it runs on the main thread with the string
            // pingInBackground returned.
            JniLib1563348746.cV(new Object[]{this, str, 800});
        }

        @Override
        protected void onPreExecute() {
            // AsyncTask runs this on the main thread before doInBackground starts.
            JniLib1563348746.cV(new Object[]{this, 801});
        }

    }

    static void createOrder(Context context, PayInfo payInfo, String appId, String sign, int channelId, ResultCallback<OrderBean> callback) {
        JniLib1576928520.cV(new Object[]{context, payInfo, appId, sign, channelId, callback, 971});
    }

    private static void notifyError(ResultCallback callback, int errorCode, String errorMessage) {
        JniLib1576928520.cV(new Object[]{callback, errorCode, errorMessage, 972});
    }

    private static <T> void notifySuccess(ResultCallback<T> callback, T result) {
        JniLib1576928520.cV(new Object[]{callback, result, 973});
    }

    static void checkPayResult(Context context, String app_id, String sessionId, int channelId, long interval, Callback<PayResult> callback) {
        // interval is boxed as a Long, and the outcome arrives through a Callback<PayResult>
        // instead of a ResultCallback.
        JniLib1576928520.cV(new Object[]{context, app_id, sessionId, channelId, interval, callback, 974});
    }

    static void resetChannel() {
        JniLib1576928520.cV(new Object[]{975});
    }

    public static String getChannelPayInfo() {
        // The Object from JniLib1576928520.cL is cast to String before it is returned.
        return (String) JniLib1576928520.cL(new Object[]{976});
    }

    static void setChannelPayInfo(String channelPayInfo) {
        JniLib1576928520.cV(new Object[]{channelPayInfo, 977});
    }

}
