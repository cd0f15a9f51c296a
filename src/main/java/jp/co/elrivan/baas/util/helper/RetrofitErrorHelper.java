/*
 * Pulls server error details out of a failed Retrofit call: the JSON body is parsed into an
 * ErrorResult, its message list is joined into one string, and isUserNotExistError chains both
 * steps to test that string against a localized resource text.
 */
package jp.co.elrivan.baas.util.helper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.util.data.result.ErrorResult;

import retrofit.RetrofitError;
import retrofit.mime.TypedInput;

public class RetrofitErrorHelper {
    /**
     * typedInput から errorResult逆シリアライズ
     */
    public static ErrorResult getErrorErrorMessageFromTypedInput(TypedInput typedInput) {
        //Jsonから逆シリアライズ
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(typedInput.in()))) {
            StringBuilder sb = new StringBuilder();
            String line;
            String lineSeparator = System.getProperty("line.separator");
            // Appends the platform line separator after every line, the last one included; the
            // extra whitespace does not affect JSON parsing.
            while ( (line = reader.readLine()) != null) {
                sb.append(line);
                sb.append(lineSeparator);
            }
            // An IOException or JsonParseException prints its trace and yields null instead;
            // try-with-resources closes the reader on both paths.
            return new Gson().fromJson(sb.toString(), ErrorResult.class);
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * errorResult からエラーメッセージ取得
     */
    public static String getErrorMessage(ErrorResult errorResult) {
        StringBuilder sb = new StringBuilder();
        // Puts a newline between messages and none at the end, so messages a and b give "a",
        // newline, "b", and an empty list gives an empty string.
        for(int i = 0; i < errorResult.getError().getMessages().size(); i++) {
            if(i != 0) sb.append("\n");
            sb.append(errorResult.getError().getMessages().get(i));
        }
        return sb.toString();
    }

    //ユーザーがいないエラーか
    public static boolean isUserNotExistError(RetrofitError error) {
        //レスポンスのないエラー(通信エラー等)は該当しない
        if(error.getResponse() == null) return false;
        ErrorResult errorResult = RetrofitErrorHelper.getErrorErrorMessageFromTypedInput(error.getResponse().getBody());
        if(errorResult == null) return false;
        String errorMessage = RetrofitErrorHelper.getErrorMessage(errorResult);
        // Substring match, so the resource text only needs to appear somewhere among the joined
        // messages.
        return errorMessage.contains(ContextData.getInstance().getApplicationContext().getString(R.string.error_user_not_exist));
    }

}
