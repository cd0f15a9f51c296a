/*
 * Paged space list: SpaceListResponse feeds the initial update, refresh success and next-URL
 * success, with argument-free calls for both failures.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import jp.co.elrivan.baas.framework.domain.entity.SpaceListResponse;
import jp.co.elrivan.baas.framework.presentation.view.base.ConnectView;

public interface SpaceListView extends ConnectView{
    void updateRecyclerAdapter(SpaceListResponse response);
    void completeRefresh(SpaceListResponse response);
    void failedRefresh();
    void completeNextUrl(SpaceListResponse response);
    void failedNextUrl();
}
