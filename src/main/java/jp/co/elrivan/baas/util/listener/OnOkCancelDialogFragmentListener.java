package jp.co.elrivan.baas.util.listener;

/**
 * OK/キャンセルダイアログ用のリスナー
 */
public interface OnOkCancelDialogFragmentListener {
    /**
     * Positiveボタン押下時コールバック
     * @param id id
     */
    void onPositiveButtonClick(int id);
}
