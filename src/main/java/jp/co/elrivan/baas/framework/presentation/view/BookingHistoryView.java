/*
 * Contract a presenter calls on a screen to hand it SmartboxHistory entries and signal that a
 * refresh has finished.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import java.util.List;

import jp.co.elrivan.baas.framework.domain.entity.child.SmartboxHistory;
import jp.co.elrivan.baas.framework.presentation.view.base.ConnectView;

public interface BookingHistoryView extends ConnectView{
    void updateRecyclerAdapter(List<SmartboxHistory> smartboxHistoryList);
    void completeRefresh();
}
