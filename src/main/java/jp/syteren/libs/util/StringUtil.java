package jp.syteren.libs.util;

/**
 * 文字列関連の共通処理
 */
public class StringUtil {

	private StringUtil() {
	}

	/**
	 * nullまたは空文字かの判定
	 *
	 * @param str
	 * @return nullまたは空文字ならtrue
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 名前として使える文字列かの判定<br>
	 * 空でなく、すべて表示可能なASCII文字(0x20-0x7E)ならtrue。nullや空文字はfalse。
	 *
	 * @param str
	 * @return 判定結果
	 */
	public static boolean isNotAlfabetAndNum(String str) {
		if (isEmpty(str)) return false;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < 0x20 || c > 0x7E) return false;
		}
		return true;
	}

}
