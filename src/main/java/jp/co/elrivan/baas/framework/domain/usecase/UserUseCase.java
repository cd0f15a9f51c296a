package jp.co.elrivan.baas.framework.domain.usecase;

import jp.co.elrivan.baas.framework.domain.entity.LoginRequest;
import jp.co.elrivan.baas.framework.domain.entity.LoginResponse;
import jp.co.elrivan.baas.framework.domain.entity.UpdatePasswordRequest;

import rx.Observable;

/**
 * Login and password change. Login needs no access token, and password change returns the
 * LoginResponse type too.
 */
public interface UserUseCase {

    /**
     * ログイン
     *
     * @param request ログイン時に必要な情報
     * @return ログイン情報
     */
    Observable<LoginResponse> login(LoginRequest request);

    /**
     * パスワード変更
     *
     * @param accessToken アクセストークン
     * @param request     パスワード変更に必要な情報
     * @return 更新ステータス
     */
    Observable<LoginResponse> updatePassword(String accessToken, UpdatePasswordRequest request);
}
