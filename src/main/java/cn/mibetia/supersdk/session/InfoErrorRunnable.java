/*
 * When run, passes a stored error code and message to the callback held by an InfoRequestCallback.
 */
package cn.mibetia.supersdk.session;

import cn.mibetia.supersdk.error.ErrorMessages;
import cn.mibetia.superh5sdk.utils.StringUtils;

class InfoErrorRunnable implements Runnable {
    final InfoRequestCallback request;
    final String message;
    final int code;

    InfoErrorRunnable(InfoRequestCallback request, int code, String message) {
        this.request = request;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // An empty message is replaced by ErrorMessages' text for the code in request.context.
        request.callback.onError(code, StringUtils.isEmpty(message) ? ErrorMessages.getErrorMessage(request.context, code) : message);
    }

}
