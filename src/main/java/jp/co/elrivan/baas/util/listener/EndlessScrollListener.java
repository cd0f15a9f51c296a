/*
 * Asks for the next page when a downward scroll brings the list near its end. It keeps the last
 * item count it saw and a loading flag, so one request is made each time the item count grows.
 * Call resetCount when the list is refreshed, so paging starts again at page 1.
 */
package jp.co.elrivan.baas.util.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * リストの末尾近くまでスクロールしたら次ページの読み込みを要求するリスナー
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /** 末尾からこの行数以内に来たら読み込む */
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;

    /** 前回の行数 */
    private int previousTotal = 0;
    /** 読み込み中(行数が増えるのを待っている) */
    private boolean loading = true;
    /** 現在のページ */
    private int currentPage = 1;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // 下方向への実際のスクロールのみ(レイアウト後のdy == 0の呼び出しは無視)
        if (dy <= 0) {
            return;
        }

        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // 行数が増えたら読み込み完了とみなす
        if (loading && totalItemCount > previousTotal) {
            // Because loading starts as true, the first count seen is recorded here, and a request
            // can follow in the same call.
            loading = false;
            previousTotal = totalItemCount;
        }

        // 行数が増えるごとに1回だけ要求する
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD)) {
            // For example, with 20 items, 8 of them visible and item 7 first, 20 - 8 = 12 <= 7 + 5
            // = 12, so page 2 is requested.
            currentPage++;
            loading = true;
            onLoadMore(currentPage);
        }
    }

    /**
     * 次ページの読み込み
     * @param page ページ
     */
    public abstract void onLoadMore(int page);

    /**
     * 初期状態に戻す(リフレッシュ時)
     */
    public void resetCount() {
        previousTotal = 0;
        // Loading is set to true again so that the first count after the refresh becomes the new
        // baseline.
        loading = true;
        currentPage = 1;
    }
}
