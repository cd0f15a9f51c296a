/*
 * Declares the app-wide Dagger component that builds its object graph from DataModule,
 * DomainModule and AppModule. Each inject overload takes an activity or fragment that already
 * exists and fills its @Inject members from that graph. Because the component carries @Singleton,
 * singleton-scoped bindings are created once per component instance and shared by every class
 * injected through it. Dagger resolves member injection by the parameter's declared type, so each
 * concrete screen class needs its own overload here.
 */
package jp.co.elrivan.baas;

import dagger.Component;

import javax.inject.Singleton;

import jp.co.elrivan.baas.framework.data.DataModule;
import jp.co.elrivan.baas.framework.domain.DomainModule;
import jp.co.elrivan.baas.framework.presentation.activity.MainActivity;
import jp.co.elrivan.baas.framework.presentation.fragment.BookingFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.BookingHistoryFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.BookingListFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.InitialTermsFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.LoginFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.MyPageFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.OneTimeOpenFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.OwnerListFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.PhotoViewFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.RegistSmartBoxFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.RequestPropertyFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.RootFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SearchFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxInfoFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxListFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxOpenFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SmartBoxVideoFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SpaceInfoFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SpaceListFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.SplashFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.UpdatePasswordFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.WebViewFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.tab.MyPageTabFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.tab.OwnerListTabFragment;
import jp.co.elrivan.baas.framework.presentation.fragment.tab.RequestPropertyTabFragment;

/**
 *
 * アプリケーションのダガーコンポーネント
 *
 * スコープの設定されたモジュールが import されている場合、
 * そのモジュールと同じスコープをつけたコンポーネント・インタフェースも
 * スコープを設定する必要がある。
 *
 */

@Singleton
@Component(modules = {
		DataModule.class,
		DomainModule.class,
		AppModule.class
})

public interface AppComponent {

	// ----- Activity
	void inject(MainActivity activity);

	// ----- Fragment
	void inject(RootFragment fragment);
	// Adding a fragment with @Inject fields requires a new overload in this list; without one,
	// calling inject on it fails to compile or, if a supertype overload matches, leaves the
	// subclass's own fields unset.
	void inject(WebViewFragment fragment);
	void inject(InitialTermsFragment fragment);
	void inject(LoginFragment fragment);
	void inject(SpaceListFragment fragment);
	void inject(BookingListFragment fragment);
	void inject(BookingHistoryFragment fragment);
	void inject(SmartBoxListFragment fragment);
	void inject(SmartBoxFragment fragment);
	void inject(SpaceInfoFragment fragment);
	void inject(RequestPropertyFragment fragment);
	void inject(SearchFragment fragment);

	// The tab fragments get their own overloads, distinct from the similarly named content
	// fragments above, and injecting one does not inject the other.
	void inject(MyPageFragment fragment);
	void inject(OwnerListFragment fragment);
	void inject(MyPageTabFragment fragment);
	void inject(OwnerListTabFragment fragment);
	void inject(RequestPropertyTabFragment fragment);

	// Overload order does not matter to Dagger; the blank-line groups only organise the list.
	void inject(SmartBoxVideoFragment fragment);
	void inject(PhotoViewFragment fragment);
	void inject(RegistSmartBoxFragment fragment);

	void inject(SmartBoxOpenFragment fragment);
	void inject(BookingFragment fragment);
	void inject(UpdatePasswordFragment fragment);
	void inject(SplashFragment fragment);
	void inject(SmartBoxInfoFragment fragment);

	// Every overload returns void and sets fields on its argument in place, so the caller must
	// invoke it before reading any injected field.
	void inject(OneTimeOpenFragment fragment);

}
