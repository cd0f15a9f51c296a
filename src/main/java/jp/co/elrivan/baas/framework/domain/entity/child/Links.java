/*
 * Gson-annotated holder for three URL strings read from page_url, prev_url and next_url, each with
 * a plain getter and setter.
 */
package jp.co.elrivan.baas.framework.domain.entity.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Links implements Serializable {
    @SerializedName("page_url")
    @Expose
    private String pageUrl;
    @SerializedName("prev_url")
    @Expose
    private String prevUrl;
    /**
     * The key next_url maps to the field nexturl. A key that is absent from the JSON leaves its
     * field null.
     */
    @SerializedName("next_url")
    @Expose
    private String nexturl;

    public void setPageUrl(String pageUrl){
        this.pageUrl = pageUrl;
    }

    public String getPageUrl(){
        return pageUrl;
    }

    public void setPrevUrl(String prevUrl){
        this.prevUrl = prevUrl;
    }

    public String getPrevUrl(){
        return prevUrl;
    }

    public void setNexturl(String nexturl){
        this.nexturl = nexturl;
    }

    public String getNexturl(){
        return nexturl;
    }
}
