/*
 * Shows the fragment_request_property layout with no behaviour of its own, since initialize,
 * updateFragment and changeFragment are all empty.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.presentation.view.RequestPropertyView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentType;

public class RequestPropertyFragment extends BaseFragment implements RequestPropertyView {

    /**
     * The argument is ignored and no Bundle is set, so getArguments returns null for this
     * fragment.
     */
    public static BaseFragment newInstance(Object arg) {
        return new RequestPropertyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_request_property;
    }

    @Override
    protected void initialize() {

    }

    @Override
    public void updateFragment(Object arg) {

    }

    @Override
    public void changeFragment(FragmentType nextFragmentType, Object arg) {

    }

}
