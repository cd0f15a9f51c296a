/*
 * Draws a divider line between the rows of a vertically laid out RecyclerView, using the support
 * library's DividerItemDecoration.
 */
package jp.co.elrivan.baas.util.helper;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * RecyclerViewの行の区切り線
 */
public class DividerItemDecorationHelper extends DividerItemDecoration {

    public DividerItemDecorationHelper(Context context) {
        // 縦並びのリストに線を引く
        super(context, VERTICAL);
    }
}
