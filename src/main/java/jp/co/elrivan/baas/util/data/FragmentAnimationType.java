/*
 * Transition style a FragmentType requests; NONE asks for no animation.
 */
package jp.co.elrivan.baas.util.data;

public enum FragmentAnimationType {
    SLIDE_RIGHT,
    SLIDE_LEFT,
    POP,
    FADE,
    NONE
}
