package jp.co.elrivan.baas.util.listener;

/**
 * シンプルダイアログ用のリスナ
 */
public interface OnSimpleDialogFragmentListener {
    /**
     * Positiveボタン押下時コールバック
     * @param id id
     */
    void onPositiveButtonClick(int id);
}
