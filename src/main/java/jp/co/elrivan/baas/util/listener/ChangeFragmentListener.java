/*
 * Callback carrying a target FragmentType and its data, the same pair
 * FragmentMakeHelper.makeFragment takes.
 */
package jp.co.elrivan.baas.util.listener;

import jp.co.elrivan.baas.util.data.FragmentType;

/**
 * Fragmentの切り替えを通知するための Listener.
 */
public interface ChangeFragmentListener {
    void onChangeFragment(FragmentType fragmentType, Object data);
}
