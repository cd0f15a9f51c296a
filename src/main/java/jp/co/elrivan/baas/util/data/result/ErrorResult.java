/*
 * Holds an error response read by Gson from the JSON keys "result" and "error", exposed through
 * plain getters and setters; result is a Boolean, not a boolean, so it stays null when the key is
 * absent.
 */
package jp.co.elrivan.baas.util.data.result;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * エラーメッセージを受け取るResult
 */
public class ErrorResult {

    @SerializedName("result")
    @Expose
    private Boolean result;

    @SerializedName("error")
    @Expose
    private jp.co.elrivan.baas.util.data.result.child.Error error;

    public Boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public jp.co.elrivan.baas.util.data.result.child.Error getError() {
        return error;
    }

    public void setError(jp.co.elrivan.baas.util.data.result.child.Error error) {
        this.error = error;
    }
}
