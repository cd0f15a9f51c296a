/*
 * Routes login and password updates to the Retrofit API through the ConnectManager singleton; both
 * methods return an Observable of LoginResponse.
 */
package jp.co.elrivan.baas.framework.data.repository.impl;

import jp.co.elrivan.baas.connect.ConnectManager;
import jp.co.elrivan.baas.framework.data.repository.UserRepository;
import jp.co.elrivan.baas.framework.domain.entity.LoginRequest;
import jp.co.elrivan.baas.framework.domain.entity.LoginResponse;
import jp.co.elrivan.baas.framework.domain.entity.UpdatePasswordRequest;

import rx.Observable;

/**
 * ログイン機能データリポジトリの実装クラス
 */
public class UserRepositoryImpl implements UserRepository {
    /**
     * ログインAPIコール処理
     * @param request 通信用データオブジェクト
     * @return ログイン結果
     */
    @Override
    public Observable<LoginResponse> login(LoginRequest request) {
        // Unlike updatePassword, no token is sent here; the request object is the only argument.
        return ConnectManager.getInstance().getRetrofitApi().login(request);
    }
    /**
     * ユーザーパスワード更新
     * @param request 通信用データオブジェクト
     * @return Status of update
     */
    @Override
    public Observable<LoginResponse> updatePassword(String token, UpdatePasswordRequest request) {
        // The token and request are forwarded unchanged, and the password update reuses the
        // LoginResponse type for its result.
        return ConnectManager.getInstance().getRetrofitApi().updatePassword(token, request);
    }
}
