/*
 * Same paged shape as the owner and space lists, with SmartBoxListResponse carried by the update,
 * refresh and next-URL success calls.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import jp.co.elrivan.baas.framework.domain.entity.SmartBoxListResponse;
import jp.co.elrivan.baas.framework.presentation.view.base.ConnectView;

public interface SmartBoxListView extends ConnectView{

    void updateRecyclerAdapter(SmartBoxListResponse response);
    void completeRefresh(SmartBoxListResponse response);
    void failedRefresh();
    void completeNextUrl(SmartBoxListResponse response);
    void failedNextUrl();
}
