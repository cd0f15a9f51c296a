package jp.co.elrivan.baas.framework.domain.entity.child;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Paging state of a list response. Pages count from 1. The next page is requested only while
 * links.next_url is not null and currentPage is below totalPages; the URL itself is not used.
 */
public class Pagination implements Serializable {
    /**
     * currentPage and totalPages are Integer and are unboxed by every caller, so both must be
     * present.
     */
    @Expose
    @SerializedName("current_page")
    private Integer currentPage;

    public Integer getCurrentPage() {
        return currentPage;
    }

    @Expose
    @SerializedName("total_pages")
    private Integer totalPages;

    public Integer getTotalPages() {
        return totalPages;
    }

    @Expose
    @SerializedName("links")
    private Links links;

    public Links getLinks() {
        return links;
    }
}
