/*
 * Opens the map or dialer app for an address or a telephone number. Both public methods skip empty
 * input, build an implicit intent and start it through the shared application context.
 */
package jp.co.elrivan.baas.util.helper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import jp.syteren.libs.data.ContextData;
import jp.syteren.libs.util.StringUtil;

/**
 * 外部アプリ(地図、電話)を開く
 */
public class IntentHelper {

    /**
     * 住所で地図アプリを開く
     * @param address 住所
     */
    public static void openMapFromAddress(String address) {
        if (StringUtil.isEmpty(address)) {
            return;
        }
        // The address is URI-encoded into the query, and the 0,0 coordinates make the map app
        // search by that query.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
    }

    /**
     * 電話番号で電話アプリを開く(発信はしないので権限は不要)
     * @param number 電話番号
     */
    public static void openTelFromNumberStr(String number) {
        if (StringUtil.isEmpty(number)) {
            return;
        }
        // The number is put into the URI as given.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    private static void startActivity(Intent intent) {
        // ApplicationContextから起動するためNEW_TASKが必要
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The application context must already be set in ContextData before this is called.
            ContextData.getInstance().getApplicationContext().startActivity(intent);
        } catch (ActivityNotFoundException ignore) {
            // 対応するアプリがない場合は何もしない
        }
    }
}
