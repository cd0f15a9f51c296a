/*
 * Drives the first-launch terms screen. showTerms asks the view to display the terms, and
 * applyTerms stores a first-launch marker in preferences before telling the view the terms were
 * accepted.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

import javax.inject.Inject;

import jp.syteren.libs.helper.PreferencesHelper;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.presentation.view.InitialTermsView;

import rx.subscriptions.CompositeSubscription;

public class InitialTermsPresenter {

    private InitialTermsView view;
    private CompositeSubscription subscription;


    @Inject
    public InitialTermsPresenter() {
        subscription = new CompositeSubscription();
    }

    public void attachView(InitialTermsView view) {
        this.view = view;
    }

    public void showTerms() {
        view.showTerms();
    }

    public void applyTerms() {
        saveUserData();
        view.applyTerms();
    }



    /**
     * Saves the string "launched" under the pref_first_launch key. It runs before view.applyTerms,
     * so the marker is stored before the view reacts.
     */
    private void saveUserData() {
        PreferencesHelper.savePreferences(R.string.pref_first_launch, "launched");
    }
}
