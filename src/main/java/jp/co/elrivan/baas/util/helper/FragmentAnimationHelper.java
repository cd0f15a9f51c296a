/*
 * Sets the transition on a fragment transaction from the animation type of a FragmentType, so it
 * must be called before the transaction is committed.
 */
package jp.co.elrivan.baas.util.helper;

import android.support.v4.app.FragmentTransaction;

import jp.co.elrivan.baas.util.data.FragmentAnimationType;
import jp.co.elrivan.baas.util.data.FragmentType;

/**
 * Fragment切り替え時のアニメーション設定
 */
public class FragmentAnimationHelper {

    /**
     * FragmentTypeに合わせたアニメーションをトランザクションに設定する
     * @param fragmentTransaction fragmentTransaction
     * @param fragmentType Fragmentのタイプ
     */
    public static void addAnimation(FragmentTransaction fragmentTransaction, FragmentType fragmentType) {
        // BACKはアニメーションタイプがnull
        if (fragmentType == null || fragmentType.getFragmentAnimationType() == null) {
            // A null type or animation type leaves the transaction unchanged.
            return;
        }

        // 使われているのはPOPとNONEのみ。R.animはないので標準の遷移を使う
        if (fragmentType.getFragmentAnimationType() == FragmentAnimationType.POP) {
            // The platform's standard open transition is used for POP; every other animation type,
            // such as NONE, leaves the transaction with no transition.
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
    }
}
