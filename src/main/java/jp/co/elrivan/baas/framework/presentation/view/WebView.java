/*
 * Empty interface extending nothing, so it imposes no calls on implementers.
 */
package jp.co.elrivan.baas.framework.presentation.view;

public interface WebView {
}
