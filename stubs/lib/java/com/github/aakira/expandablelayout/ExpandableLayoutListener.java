/*
 * Small stand-in for com.github.aakira.expandablelayout.ExpandableLayoutListener
 * (ExpandableLayout library): no registry serves that library. Written from this app's callers;
 * only the members it uses.
 */
package com.github.aakira.expandablelayout;

/**
 * Callbacks of an ExpandableLayout. onPreOpen / onPreClose come before the change,
 * onOpened / onClosed after it.
 */
public interface ExpandableLayoutListener {

    void onAnimationStart();

    void onAnimationEnd();

    void onPreOpen();

    void onPreClose();

    void onOpened();

    void onClosed();
}
