/*
 * Takes a Space through its arguments bundle, injects and attaches SpaceInfoPresenter, and then
 * writes that Space to the debug log in initLayout, using fragment_space_info as its layout.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.os.Bundle;

import javax.inject.Inject;

import jp.syteren.libs.log.Logger;
import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.child.Space;
import jp.co.elrivan.baas.framework.presentation.presenter.SpaceInfoPresenter;
import jp.co.elrivan.baas.framework.presentation.view.SpaceInfoView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentType;

public class SpaceInfoFragment extends BaseFragment implements SpaceInfoView {

    /** TAG */
    private static final String TAG = "SpaceInfoFragment";

    /** BUNDLE_KEY_OBJECT */
    private static final String BUNDLE_KEY_OBJECT = "bundle_key_object";

    /** presenter */
    @Inject
    SpaceInfoPresenter presenter;

    /**
     * The object must be a Space, or the cast throws; it is kept under BUNDLE_KEY_OBJECT for
     * initLayout.
     */
    public static BaseFragment newInstance(Object object) {
        BaseFragment fragment = new SpaceInfoFragment();
        Bundle data = new Bundle();
        data.putSerializable(BUNDLE_KEY_OBJECT, (Space)object);
        fragment.setArguments(data);
        return fragment;
    }

    /**
     * Initialize
     */
    @Override
    protected void initialize() {
        // Injection must run before initPresenter, which calls attachView on the injected
        // presenter.
        initInject();
        initPresenter();
        initLayout();
    }

    /**
     * initInject
     */
    private void initInject() {
        ((IhiApplication) getBaseActivity().getApplication()).getApplicationComponent().inject(this);
    }

    /**
     * initPresenter
     */
    private void initPresenter() {
        presenter.attachView(this);
    }

    /**
     * initLayout
     */
    private void initLayout() {
        // Reads the argument untyped, so the value is only turned into text for the log and never
        // cast back to Space.
        Logger.d(TAG, "a" + getArguments().get(BUNDLE_KEY_OBJECT));
    }

    /**
     * showProgress
     */
    @Override
    public void showProgress() {

    }

    /**
     * hideProgress
     */
    @Override
    public void hideProgress() {

    }

    /**
     * updateFragment
     * @param object
     */
    @Override
    public void updateFragment(Object object) {

    }


    /**
     * changeFragment
     * @param type
     * @param object
     */
    @Override
    public void changeFragment(FragmentType type, Object object) {

    }

    /**
     * getLayoutId
     * @return layoutId
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_space_info;
    }
}
