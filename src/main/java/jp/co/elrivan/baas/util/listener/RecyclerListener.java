/*
 * Callback receiving the clicked view, its position and the bound item.
 */
package jp.co.elrivan.baas.util.listener;

import android.view.View;

public interface RecyclerListener {
    /**
     * Recycler内の項目クリック時に呼び出される
     */
    void onRecyclerClicked(View view, int pos, Object item);
}
