package jp.co.elrivan.baas;

/**
 * アプリケーションのモジュール<br>
 * AppComponentに宣言されているが、提供するものはない
 */
@dagger.Module
public class AppModule {
}
