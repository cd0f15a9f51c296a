/*
 * Two independent paged lists share one screen: owners arrive as OwnerListResponse and spaces as
 * SpaceListResponse, each with an initial update, a next-URL success call and a next-URL failure
 * call.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import jp.co.elrivan.baas.framework.domain.entity.OwnerListResponse;
import jp.co.elrivan.baas.framework.domain.entity.SpaceListResponse;
import jp.co.elrivan.baas.framework.presentation.view.base.ConnectView;

public interface SearchView extends ConnectView{

    void updateOwnerRecyclerAdapter(OwnerListResponse ownerList);
    void completeOwnersNextUrl(OwnerListResponse ownerList);
    void failedOwnersNextUrl();
    void updateSpaceRecyclerAdapter(SpaceListResponse spaceList);
    void completeSpacesNextUrl(SpaceListResponse spaceList);
    void failedSpacesNextUrl();
}
