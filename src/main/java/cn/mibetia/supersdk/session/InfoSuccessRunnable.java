/*
 * When run, hands the stored FcmResponse to onSuccess of the callback inside the given
 * InfoRequestCallback.
 */
package cn.mibetia.supersdk.session;

import cn.mibetia.supersdk.bean.FcmResponse;

class InfoSuccessRunnable implements Runnable {

    final InfoRequestCallback request;
    final FcmResponse response;

    InfoSuccessRunnable(InfoRequestCallback request, FcmResponse response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        request.callback.onSuccess(response);
    }

}
