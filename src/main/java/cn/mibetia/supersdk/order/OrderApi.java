/*
 * Order-placement request built on BaseApi<OrderBean>. The constructor stores the order number and
 * a snapshot of network availability. Every other method forwards to a static method of
 * JniLib1576928520, passing this, any arguments and an integer, and casts the returned value to
 * its declared type.
 */
package cn.mibetia.supersdk.order;

import android.content.Context;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.api.response.ResponseHandler;
import cn.mibetia.supersdk.bean.OrderBean;
import cn.mibetia.supersdk.util.AppContext;
import cn.mibetia.supersdk.channel.internal.LogUtil;

import com.bangcle.andJni.JniLib1576928520;

import java.util.Map;

/**
 * 下单接口
 * 方法实现位于加固库的本地代码中
 */
public class OrderApi extends BaseApi<OrderBean> {

    private static final String TAG = LogUtil.makeLogTag("OrderApi");

    /** 是否有网络 */
    private boolean networkAvailable;

    /** 请求订单号 */
    private String orderNum;

    public OrderApi(Context context, int protocol, String orderNum, ResultCallback<OrderBean> callback) {
        super(context, protocol, callback);
        this.orderNum = orderNum;
        // Availability is read once at construction, so later network changes are not seen by this
        // field.
        networkAvailable = AppContext.isNetworkAvailable(context);
    }

    /**
     * 是否可以提交
     */
    private boolean canSubmit() {
        return JniLib1576928520.cZ(new Object[]{this, 66});
    }

    /**
     * 取消请求
     */
    private void cancel() {
        JniLib1576928520.cV(new Object[]{this, 67});
    }

    /**
     * 释放资源
     */
    private void release() {
        JniLib1576928520.cV(new Object[]{this, 68});
    }

    @Override
    protected String getUrl() {
        return (String) JniLib1576928520.cL(new Object[]{this, 63});
    }

    @Override
    protected ResponseHandler<OrderBean> getCallback() {
        // The raw ResponseHandler cast is unchecked, so a wrong element type would surface only
        // when the handler is used.
        return (ResponseHandler) JniLib1576928520.cL(new Object[]{this, 64});
    }

    @Override
    public void fillParams(Map<String, String> params) {
        // The params map goes to the native call together with this; this Java method adds no
        // entries itself.
        JniLib1576928520.cV(new Object[]{this, params, 65});
    }
}
