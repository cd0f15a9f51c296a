/*
 * Single callback asking the implementer to load the next page.
 */
package jp.co.elrivan.baas.util.listener;

public interface BottomRecyclerListener {
    /**
     * 次のページの読み込み
     */
    void reloadNextPages();
}
