/*
 * Small stand-in for com.github.aakira.expandablelayout.ExpandableLayout (ExpandableLayout
 * library): no registry serves that library. Written from this app's callers; only the members it
 * uses.
 */
package com.github.aakira.expandablelayout;

/**
 * A layout that opens and closes its content.
 */
public interface ExpandableLayout {

    void setListener(ExpandableLayoutListener listener);

    /**
     * Opens the layout when closed, closes it when open.
     */
    void toggle();
}
