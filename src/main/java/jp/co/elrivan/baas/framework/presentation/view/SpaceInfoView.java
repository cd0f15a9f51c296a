/*
 * Only the progress and fragment calls inherited from ConnectView apply here.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import jp.co.elrivan.baas.framework.presentation.view.base.ConnectView;

public interface SpaceInfoView extends ConnectView{
}
