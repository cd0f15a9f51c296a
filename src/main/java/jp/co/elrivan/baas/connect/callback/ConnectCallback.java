/*
 * Adapts Retrofit's Callback to the app's ConnectListener, forwarding success and failure
 * unchanged to the listener given at construction.
 */
package jp.co.elrivan.baas.connect.callback;

import jp.co.elrivan.baas.connect.listener.ConnectListener;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 接続を行ったObservableにセットするCallback
 *
 */

public class ConnectCallback<T> implements Callback<T>{

    /**
     * Assigned once; if it is null, the first success or failure Retrofit reports throws
     * NullPointerException.
     */
    private ConnectListener<T> mListener;

    /**
     * コンストラクタ。接続を行う個々のObservableの状態(成功/失敗)はListenerに通知される
     *
     * @param listener:連絡経路
     */
    public ConnectCallback(ConnectListener<T> listener) {
        mListener = listener;
    }


    @Override
    public void success(T t, Response response) {
        mListener.onSuccess(t, response);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        mListener.onFailure(retrofitError);
    }
}
