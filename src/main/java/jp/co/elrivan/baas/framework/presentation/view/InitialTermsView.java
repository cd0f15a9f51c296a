/*
 * Standalone contract with two argument-free calls; it extends no base view.
 */
package jp.co.elrivan.baas.framework.presentation.view;

public interface InitialTermsView {

    void showTerms();
    void applyTerms();
}
