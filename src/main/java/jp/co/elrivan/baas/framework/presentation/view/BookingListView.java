/*
 * Same shape as the history contract, but the list handed to the screen holds Booking entries.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import java.util.List;

import jp.co.elrivan.baas.framework.domain.entity.child.Booking;
import jp.co.elrivan.baas.framework.presentation.view.base.ConnectView;

public interface BookingListView extends ConnectView{
    void updateRecyclerAdapter(List<Booking> bookingList);
    void completeRefresh();
}
