/*
 * When run, passes a stored error code and message to the callback held by a ListRequestCallback.
 */
package cn.mibetia.supersdk.session;

import cn.mibetia.supersdk.error.ErrorMessages;
import cn.mibetia.superh5sdk.utils.StringUtils;

class ListErrorRunnable implements Runnable {

    final ListRequestCallback request;
    final String message;
    final int code;

    ListErrorRunnable(ListRequestCallback request, int code, String message) {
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
