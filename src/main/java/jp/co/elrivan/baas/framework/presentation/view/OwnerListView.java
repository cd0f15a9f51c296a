/*
 * Paged owner list: each data callback takes an OwnerListResponse, with separate success and
 * failure calls for refresh and for the next URL.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import jp.co.elrivan.baas.framework.domain.entity.OwnerListResponse;
import jp.co.elrivan.baas.framework.presentation.view.base.ConnectView;

public interface OwnerListView extends ConnectView{
    void updateRecyclerAdapter(OwnerListResponse response);
    void completeRefresh(OwnerListResponse response);
    void failedRefresh();
    void completeNextUrl(OwnerListResponse response);
    void failedNextUrl();
}
