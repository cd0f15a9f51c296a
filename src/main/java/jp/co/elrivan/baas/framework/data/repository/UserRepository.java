package jp.co.elrivan.baas.framework.data.repository;

import jp.co.elrivan.baas.framework.domain.entity.LoginRequest;
import jp.co.elrivan.baas.framework.domain.entity.LoginResponse;
import jp.co.elrivan.baas.framework.domain.entity.UpdatePasswordRequest;

import rx.Observable;

/**
 * ログイン機能データリポジトリ
 */
public interface UserRepository {
    /**
     * ログインAPIコール処理
     * @param request 通信用データオブジェクト
     * @return ログイン結果
     */
    Observable<LoginResponse> login(LoginRequest request);
    /**
     * ユーザーパスワード更新
     * @param request 通信用データオブジェクト
     * @return Status of update
     */
    Observable<LoginResponse> updatePassword(String token, UpdatePasswordRequest request);
}
