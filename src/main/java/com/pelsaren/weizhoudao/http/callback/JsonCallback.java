/*
 * Base OkGo callback shared by requests: onStart shows the loading view when asked and adds common
 * parameters. convertResponse hands the body to JsonConverter, typed by the subclass's type
 * argument. onError and onFinish hide the view again, and onError shows a toast chosen by
 * exception type. Instances must be subclasses that fix T, since the type is read through
 * getGenericSuperclass.
 */
package com.pelsaren.weizhoudao.http.callback;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;
import com.pelsaren.weizhoudao.MyApplication;
import com.pelsaren.weizhoudao.ui.base.LoadingView;
import com.pelsaren.weizhoudao.utils.LogUtils;
import com.pelsaren.weizhoudao.utils.StringUtils;
import com.pelsaren.weizhoudao.utils.ToastUtils;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.Response;

import org.json.JSONException;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type genericType;
    private Class<T> clazz;

    private boolean retryOnError = true;

    /**
     * Used only when showLoading is true, so it may be null otherwise.
     */
    private LoadingView view;
    private boolean showLoading = false;

    public JsonCallback(LoadingView view, boolean showLoading) {
        this.view = view;
        this.showLoading = showLoading;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (showLoading) view.showLoading();
        // Parameters are added here, before OkGo sends the request, so every request carries them.
        addCommonParams(request.getParams());
    }

    @Override
    public void onFinish() {
        if (showLoading) view.hideLoading();
        super.onFinish();
    }

    @Override
    public T convertResponse(Response response) throws IOException, JSONException {
        // When clazz is null, the type is resolved once and cached in genericType.
        if (genericType == null) {
            if (clazz != null) {
                JsonConverter<T> converter = new JsonConverter<>(clazz);
                return converter.convertResponse(response);
            }
            Type genType = getClass().getGenericSuperclass();
            // Takes the first type argument of the direct superclass; for example, a subclass of
            // JsonCallback<BaseResponse<UserInfo>> gives BaseResponse<UserInfo>. A subclass that
            // passes no type argument makes this cast fail.
            genericType = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }
        JsonConverter<T> converter = new JsonConverter<>(genericType);
        return converter.convertResponse(response);
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {

        // Loading is hidden here as well as in onFinish, so hideLoading may run twice for one
        // failed request.
        if (showLoading) view.hideLoading();
        super.onError(response);
        if (response.getException() instanceof JsonParseException
                || response.getException() instanceof JSONException
                || response.getException() instanceof ParseException) {
            ToastUtils.show("解析数据错误");
        } else if (response.getException() instanceof ConnectException) {
            ToastUtils.show("连接服务器失败");
        } else if (response.getException() instanceof SocketTimeoutException) {
            ToastUtils.show("当前网络连接不顺畅，请稍后再试！");
        } else if (response.getException() instanceof UnknownHostException) {
            ToastUtils.show("网络中断，请检查网络状态！");
        } else if (response.getException() instanceof SSLException) {
            // Same message as for UnknownHostException.
            ToastUtils.show("网络中断，请检查网络状态！");
        } else {
            ToastUtils.show("获取服务器数据异常");
            if (retryOnError) {
            }
        }
    }

    public void addCommonParams(HttpParams params) {
        // The token is added only when a non-empty one is stored; version is versionCode, which is
        // 0 if the package lookup failed.
        if (!StringUtils.isEmpty(MyApplication.getRequestToken()))
            params.put("token", MyApplication.getRequestToken());
        params.put("system","android");
        params.put("version",MyApplication.versionCode);
        LogUtils.d(params.toString());
    }

}
