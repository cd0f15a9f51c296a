package jp.co.elrivan.baas.util.helper;

import android.support.v4.app.FragmentTransaction;

import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentType;

/**
 * Fragmentの切り替え
 */
public class FragmentHelper {

    /**
     * Fragmentを更新します
     * <p>
     * 使用例
     * </P>
     * {@code
     *  HelpFragment helpFragment = (HelpFragment) FragmentHelper.changeFragment(
     *                FragmentType.HELP,
     *                FragmentType.HELP.createData(linkList),
     *                getSupportFragmentManager().beginTransaction(),
     *                R.id.fragment_no_navigation
     *        );
     * }
     *
     * @param fragmentType Fragmentのタイプ
     * @param data Fragmentに渡すデータ
     * @param fragmentTransaction fragmentTransaction
     * @param containerId containerId
     * @return 追加されたFragment
     */
    public static BaseFragment changeFragment(FragmentType fragmentType, Object data, FragmentTransaction fragmentTransaction, int containerId) {
        BaseFragment fragment = FragmentMakeHelper.makeFragment(fragmentType, data);

        FragmentAnimationHelper.addAnimation(fragmentTransaction, fragmentType);

        if (fragmentType.hasToAdd()) {
            fragmentTransaction.add(containerId, fragment);
            fragmentTransaction.addToBackStack(null);
        } else {
            fragmentTransaction.replace(containerId, fragment);
        }

        // トランザクションの確定
        fragmentTransaction.commitAllowingStateLoss();

        return fragment;
    }
}
