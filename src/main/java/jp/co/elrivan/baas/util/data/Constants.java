/*
 * Shared string and int constants: dialog fragment tags, web page addresses, request state names,
 * request codes, role codes with their string names, tab positions and navigation ids.
 */
package jp.co.elrivan.baas.util.data;

public class Constants {

    // FragmentList
    public static final String SIMPLE_DIALOG = "simple_dialog_fragment";
    public static final String OK_CANCEL_DIALOG = "ok_cancel_dialog_fragment";

    // WebUrl
    public static final String PRIVACY_POLICY_URL = "http://app-front.example/app/privacy";
    public static final String TERMS_OF_SERVICE_URL = "http://app-front.example/app/terms";

    // StateList
    public static final String STATE_REQUESTED = "requested";
    public static final String STATE_ACCEPTED = "accepted";
    public static final String STATE_REJECTED = "rejected";
    public static final String STATE_CANCELED = "canceled";
    public static final String STATE_COMPLETED = "completed";

    // リクエストコード
    public static final int PRIVACY_POLICY = 1;
    public static final int TERMS_OF_SERVICE = 2;

    // Role
    public static final int ADMIN_OWNER = 1;
    public static final int OWNER = 2;
    public static final int AGENCY = 3;
    public static final int USER = 4;

    // Role文字列
    public static final String ADMIN_OWNER_STR = "adminowner";
    public static final String OWNER_STR = "owner";
    public static final String AGENCY_STR = "agency";
    public static final String USER_STR = "user";

    //Fragment用にラインタブバーで使うTabのポジションInt
    public static final int HISTORY = 5;
    public static final int REGIST_SMARBOX = 6;

    // Space情報取得の条件になるNaviのid
    public static final int ROUTE_OWNER_ID = 1000;
    //Navi左上ボタン押下
    public static final int ROUTE_SPACE_ID = 1001;
    public static final int TEL_OWNER_ID = 1002;
}
