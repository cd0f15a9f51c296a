/*
 * Receives a request's outcome from ConnectCallback: parsed body plus raw Response, or the
 * RetrofitError.
 */
package jp.co.elrivan.baas.connect.listener;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 接続結果(成功/失敗)の通知を受けるListener
 *
 */

public interface ConnectListener<T> {
    void onSuccess(T reponseInfo, Response response);
    void onFailure(RetrofitError retrofitError);
}
