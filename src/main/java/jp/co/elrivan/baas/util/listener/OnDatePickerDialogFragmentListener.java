/*
 * Callback receiving the selected date as a long plus the selected position.
 */
package jp.co.elrivan.baas.util.listener;

/**
 * 日付選択ダイアログでの選択ボタン押下時に通知するリスナー
 */
public interface OnDatePickerDialogFragmentListener {
    void onDatePickerDialogFragmentClick(long mSelectedDate, int mSelectedPosition);
}
