/*
 * Holds the error part of an error result; Gson fills messages from the JSON "messages" key and
 * leaves it null when that key is absent.
 */
package jp.co.elrivan.baas.util.data.result.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * ErrorResultのエラー内容
 */
public class Error {

    @SerializedName("messages")
    @Expose
    private List<String> messages;

    public List<String> getMessages() {
        return messages;
    }
}
