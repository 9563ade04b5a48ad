/*
 * Abstract request base over result type T. It keeps the context, protocol number and callback
 * given to the constructor. Subclasses supply the URL, response handler and request parameters.
 */
package cn.mibetia.supersdk.order;

import android.content.Context;

import cn.mibetia.supersdk.api.ResultCallback;
import cn.mibetia.supersdk.api.response.ResponseHandler;

import java.util.Map;

/**
 * 接口请求基类：子类给出地址、参数与响应处理
 */
public abstract class BaseApi<T> {

    protected final Context context;
    protected final int protocol;
    protected final ResultCallback<T> callback;

    public BaseApi(Context context, int protocol, ResultCallback<T> callback) {
        this.context = context;
        this.protocol = protocol;
        this.callback = callback;
    }

    protected abstract String getUrl();

    protected abstract ResponseHandler<T> getCallback();

    /**
     * Subclasses add this request's parameters into the map the caller passes in.
     */
    public abstract void fillParams(Map<String, String> params);
}
