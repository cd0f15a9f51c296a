/*
 * Draws a horizontal row of dot TextViews, one per page: setCount rebuilds the dots and highlights
 * the first, and setCurrentPosition recolors them so only the chosen dot stands out. The stored
 * count links the two, and setCurrentPosition casts children to TextView, assuming they are
 * exactly the dots setCount added.
 */
package jp.co.elrivan.baas.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPagerのページステータスを表すインジケータ
 */
public class ViewPagerIndicator extends LinearLayout {
    /** 表示する数 */
    private int count;

    /**
     * Passes a null attribute set so that initialization runs only in the two-argument
     * constructor.
     */
    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        //初期化をする
        initialize();
    }

    /**
     * 初期化
     */
    private void initialize() {
        //横並びで指定
        setOrientation(HORIZONTAL);
    }

    /**
     * 表示する数を設定する
     * @param count 表示する数
     */
    public void setCount(int count) {
        this.count = count;
        //表示枚数が1以下なら消す
        if (count <= 1) {
            // INVISIBLE keeps the layout space; old dots stay as children, but setCurrentPosition
            // returns early while count is 1 or less.
            setVisibility(INVISIBLE);
            return;
        }

        //削除
        setVisibility(VISIBLE);
        // Clears the previous dots so repeated calls never pile up extra children.
        removeAllViews();

        //個数ループ
        for (int i=0; i < count; i++) {
            TextView text = new TextView(getContext());
            text.setText("・");
            text.setTextSize(30f);
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
            // Negative side margins, in pixels, pull neighboring dots closer together.
            params.setMargins(-10, 0, -10, 0);
            addView(text, params);
        }

        //現在の枚数を0で表示
        setCurrentPosition(0);
    }

    /**
     * 現在選択している箇所を表す
     * @param position 選択しているポジション 0~最後まで
     */
    public void setCurrentPosition(int position) {
        //個数が1つ以下なら何もしない
        if (count <= 1) return;

        //選択値のクリッピング
        if (position <= 0) position = 0;
        // Clamps out-of-range input: with 3 dots, -1 becomes 0 and 5 becomes 2.
        if (position >= count) position = count-1;
        if (position < 0 || position >= count) return;

        //各ポジションの選択色を変える
        for (int i=0; i < count; i++) {
            ((TextView)getChildAt(i)).setTextColor(i == position ? 0xFF2980B9 : 0xFFB2BABB);
        }
    }


}
