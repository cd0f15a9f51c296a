/*
 * My Page screen whose only behavior is the layout returned by getLayoutId. newInstance ignores
 * its argument, and initialize, updateFragment and changeFragment do nothing, so requests routed
 * to this view have no effect.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.presentation.view.MyPageView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentType;

public class MyPageFragment extends BaseFragment implements MyPageView {
    public static BaseFragment newInstance(final Object object) {
        return new MyPageFragment();
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void updateFragment(Object object) {

    }

    @Override
    public void changeFragment(FragmentType type, Object object) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_page;
    }
}
