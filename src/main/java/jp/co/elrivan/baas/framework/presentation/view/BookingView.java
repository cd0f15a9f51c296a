/*
 * Marker contract adding nothing beyond the fragment-switching call inherited from FragmentView.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import jp.co.elrivan.baas.framework.presentation.view.base.FragmentView;

public interface BookingView extends FragmentView {
}
