/*
 * Catalogue of app screens, each fixing three navigation settings through its constructor: the
 * hasToAdd flag, the FragmentAnimationType to use, and the FragmentAddType saying whether it goes
 * into a tab or in as a root fragment. Callers pick a constant and read the settings through the
 * three getters; for example, SMART_BOX_VIDEO yields true, POP and ADD_ROOT_FRAGMENT. The settings
 * are fixed per constant and are not changed after construction.
 */
package jp.co.elrivan.baas.util.data;

public enum FragmentType {

    /**
     * BACK is the only constant with a null animation type, so getFragmentAnimationType can return
     * null.
     */
    BACK(false, null, FragmentAddType.ADD_ROOT_FRAGMENT), // Backキー発生時のみに使うFragmentクラス
    SPLASH(true, FragmentAnimationType.NONE, FragmentAddType.ADD_ROOT_FRAGMENT), // スプラッシュ画面
    INITIAL_TERMS(true, FragmentAnimationType.NONE, FragmentAddType.ADD_ROOT_FRAGMENT), // 利用規約画面
    ROOT(false, FragmentAnimationType.NONE, FragmentAddType.ADD_ROOT_FRAGMENT), // ログイン後＆リロード時に呼ばれる機能選択画面

    // 未ログイン
    LOGIN(false, FragmentAnimationType.NONE, FragmentAddType.ADD_ROOT_FRAGMENT), // ログイン画面

    // 一般ユーザ
    SPACE(true, FragmentAnimationType.NONE, FragmentAddType.ADD_TAB), // 予約可能スペース画面
    OWNER(false, FragmentAnimationType.NONE, FragmentAddType.ADD_TAB), // 所有者一覧画面

    REQUEST(false, FragmentAnimationType.NONE, FragmentAddType.ADD_TAB), // リクエスト一覧画面
    MY_PAGE(false, FragmentAnimationType.NONE, FragmentAddType.ADD_TAB), // マイページ画面

    /**
     * These three tab screens carry a null add type, so getFragmentAddType returns null for them
     * and callers cannot rely on a value.
     */
    SPACE_LIST_TAB(false, FragmentAnimationType.NONE, null), // 予約可能スペースタブ画面
    REQUEST_LIST_TAB(false, FragmentAnimationType.NONE, null), // リクエストタブ画面
    MY_PAGE_TAB(false, FragmentAnimationType.NONE, null), // マイページタブ画面

    SMART_BOX(true, FragmentAnimationType.NONE, FragmentAddType.ADD_TAB), // スマートボックス一覧
    SPACE_INFO(true, FragmentAnimationType.NONE, FragmentAddType.ADD_TAB), // スペース詳細画面
    SMART_BOX_LIST(true, FragmentAnimationType.NONE, FragmentAddType.ADD_TAB), // スマートボックス一覧
    SMART_BOX_INFO(true, FragmentAnimationType.NONE, FragmentAddType.ADD_TAB), // スマートボックス情報画面
    PHOTO_VIEW(true, FragmentAnimationType.NONE, FragmentAddType.ADD_ROOT_FRAGMENT), // 画像拡大表示画面
    BOOKING_LIST(false, FragmentAnimationType.NONE, FragmentAddType.ADD_TAB), // 予約一覧画面
    BOOKING(false, FragmentAnimationType.NONE, FragmentAddType.ADD_TAB), // 予約一覧画面
    SEARCH(true, FragmentAnimationType.NONE, FragmentAddType.ADD_ROOT_FRAGMENT), // 検索画面

    SMART_BOX_OPEN(true, FragmentAnimationType.NONE, FragmentAddType.ADD_TAB),
    /**
     * SMART_BOX_VIDEO, REGIST_SMART_BOX, WEB_VIEW and CHANGE_PASSWORD are the only constants using
     * POP; all others use NONE, except BACK.
     */
    SMART_BOX_VIDEO(true, FragmentAnimationType.POP, FragmentAddType.ADD_ROOT_FRAGMENT),
    REGIST_SMART_BOX(true, FragmentAnimationType.POP, FragmentAddType.ADD_TAB),

    UPDATE_PASSWORD(false, FragmentAnimationType.NONE, FragmentAddType.ADD_ROOT_FRAGMENT), // 初回仮パスワード変更画面
    WEB_VIEW(true, FragmentAnimationType.POP, FragmentAddType.ADD_ROOT_FRAGMENT), // プライバシーポリシー
    CHANGE_PASSWORD(true, FragmentAnimationType.POP, FragmentAddType.ADD_ROOT_FRAGMENT), // パスワード変更画面
    //スペースオーナーのバックキーが現状無いのでクラス取得用
    BACK_OWNER(false, FragmentAnimationType.NONE, FragmentAddType.ADD_TAB),

    //ワンタイムスマートボックス開錠結果
    ONETIME_OPEN(true, FragmentAnimationType.NONE, FragmentAddType.ADD_ROOT_FRAGMENT);



    private boolean hasToAdd; // 既に同じ画面があった場合に重ねて表示しない
    private FragmentAnimationType fragmentAnimationType;

    private FragmentAddType fragmentAddType;

    /**
     * Enum constructors run once per constant when the enum is initialised, and any null argument
     * is stored as given.
     */
    FragmentType(boolean hasToAdd, FragmentAnimationType fragmentAnimationType, FragmentAddType fragmentAddType) {
        this.hasToAdd = hasToAdd;
        this.fragmentAnimationType = fragmentAnimationType;
        this.fragmentAddType = fragmentAddType;
    }

    public boolean hasToAdd() {
        return hasToAdd;
    }

    public FragmentAnimationType getFragmentAnimationType() {
        return fragmentAnimationType;
    }

    public FragmentAddType getFragmentAddType() {
        return fragmentAddType;
    }

}
