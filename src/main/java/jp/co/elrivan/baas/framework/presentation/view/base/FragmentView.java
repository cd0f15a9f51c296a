/*
 * Root contract: a single call taking a FragmentType and an untyped Object fragment.
 */
package jp.co.elrivan.baas.framework.presentation.view.base;

import jp.co.elrivan.baas.util.data.FragmentType;

public interface FragmentView {
    void changeFragment(FragmentType type, Object fragment);
}
