/*
 * Runs once per process at start-up. It puts the application context into a shared holder, then
 * builds the single dependency component that screens later fetch through the getter.
 */
package jp.co.elrivan.baas;

import android.app.Application;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.framework.data.DataModule;
import jp.co.elrivan.baas.framework.domain.DomainModule;

/**
 * アプリケーションクラス<br>
 * ダガーコンポーネントを1つだけ生成して保持する
 */
public class IhiApplication extends Application {

	private AppComponent applicationComponent;

	@Override
	public void onCreate() {
		super.onCreate();

		// static初期化子からも参照されるため、最初のActivityより前にセットする
		ContextData.getInstance().setApplicationContext(this);

		// ダガーコンポーネントの生成
		applicationComponent = DaggerAppComponent.builder()
				.dataModule(new DataModule())
				.domainModule(new DomainModule())
				.build();
	}

	/**
	 * ダガーコンポーネントの取得
	 *
	 * @return AppComponent
	 */
	public AppComponent getApplicationComponent() {
		// Null until onCreate has run.
		return applicationComponent;
	}

}
