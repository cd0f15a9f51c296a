/*
 * Empty presenter class with no fields or behavior.
 */
package jp.co.elrivan.baas.framework.presentation.presenter;

public class RequestPropertyPresenter {
}
