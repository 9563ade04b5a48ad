/*
 * When run, hands the stored PayListData to onSuccess of the callback inside the given
 * ListRequestCallback.
 */
package cn.mibetia.supersdk.session;

import cn.mibetia.supersdk.bean.PayListData;

class ListSuccessRunnable implements Runnable {

    final ListRequestCallback request;
    final PayListData data;

    ListSuccessRunnable(ListRequestCallback request, PayListData data) {
        this.request = request;
        this.data = data;
    }

    @Override
    public void run() {
        request.callback.onSuccess(data);
    }

}
