package jp.co.elrivan.baas.util.listener;

import jp.co.elrivan.baas.util.data.FragmentEvent;

/**
 * Fragment同士の疎結合をするためのイベントリスナー
 */
public interface FragmentEventListener {
    /**
     * イベント発生時
     * @param eventType イベントタイプ
     * @param data データ
     */
    void onFragmentEvent(FragmentEvent eventType, Object data);
}
