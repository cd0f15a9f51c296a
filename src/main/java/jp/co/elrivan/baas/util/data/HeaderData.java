/*
 * Mutable description of the screen header: left and right image resource ids, right-side text, a
 * centre message and two flags. Each setter returns this, so a header is built in one chain, such
 * as new HeaderData().setCenterMessage(title).setBack(false). It is the payload type that
 * FragmentEvent.UPDATE_HEADER casts to.
 */
package jp.co.elrivan.baas.util.data;

public class HeaderData {

    /**
     * Unset ids stay 0, unset strings stay null, and isLeftButtonCallbackFragment stays false.
     */
    private int leftImageDrawableId;
    private int rightImageDrawableId;
    private String rightText;
    private String centerMessage;
    private boolean isLeftButtonCallbackFragment;
    /**
     * Starts true, unlike the other flag, so it stays true unless setBack(false) is chained.
     */
    private boolean isBack = true;
    @Override
    public String toString() {
        return "leftImageDrawableId:" + leftImageDrawableId
                + ", rightImageDrawableId:" + rightImageDrawableId
                + ", rightText:" + rightText
                + ", centerMessage:" + centerMessage
                + ", isLeftButtonCallbackFragment:" + isLeftButtonCallbackFragment;
    }

    public int getLeftImageDrawableId() {
        return leftImageDrawableId;
    }

    public HeaderData setLeftImageDrawableId(int leftImageDrawableId) {
        this.leftImageDrawableId = leftImageDrawableId;
        return this;
    }

    public int getRightImageDrawableId() {
        return rightImageDrawableId;
    }

    public HeaderData setRightImageDrawableId(int rightImageDrawableId) {
        this.rightImageDrawableId = rightImageDrawableId;
        return this;
    }

    public String getCenterMessage() {
        return centerMessage;
    }

    public HeaderData setCenterMessage(String centerMessage) {
        this.centerMessage = centerMessage;
        return this;
    }

    public String getRightText() {
        return rightText;
    }

    public HeaderData setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    public boolean isLeftButtonCallbackFragment() {
        return isLeftButtonCallbackFragment;
    }

    public HeaderData setLeftButtonCallbackFragment(boolean leftButtonCallbackFragment) {
        isLeftButtonCallbackFragment = leftButtonCallbackFragment;
        return this;
    }

    public boolean isBack() {
        return isBack;
    }

    public HeaderData setBack(boolean back) {
        isBack = back;
        return this;
    }
}
