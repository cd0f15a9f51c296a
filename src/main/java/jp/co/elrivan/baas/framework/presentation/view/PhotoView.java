/*
 * Adds no calls of its own beyond progress and fragment switching from ConnectView.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import jp.co.elrivan.baas.framework.presentation.view.base.ConnectView;

public interface PhotoView extends ConnectView{
}
