/*
 * Chooses how a FragmentType screen is placed: into a tab or as a root fragment.
 */
package jp.co.elrivan.baas.util.data;

public enum FragmentAddType {
    ADD_TAB, ADD_ROOT_FRAGMENT
}
