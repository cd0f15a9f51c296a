/*
 * Feeds a RecyclerView with one row per Owner, plus non-row states for the initial load, an empty
 * result and paging. setList installs the first page and decides from total_pages whether a footer
 * is shown. addOwners appends later pages into that same list and recomputes hasMore from the
 * current and total page. getItemCount and getItemViewType together pick each slot's kind from the
 * list state and position. The footer shows either a spinner or a tappable text that asks the
 * BottomRecyclerListener for the next page, depending on isLoading, while owner taps go to the
 * RecyclerListener.
 */
package jp.co.elrivan.baas.framework.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.OwnerListResponse;
import jp.co.elrivan.baas.framework.domain.entity.child.Owner;
import jp.co.elrivan.baas.util.listener.BottomRecyclerListener;
import jp.co.elrivan.baas.util.listener.RecyclerListener;

/**
 * Adapter for the owner list. It has three non-row states: a null list shows one initial
 * placeholder, an empty list shows one "no owner" message row, and when more pages exist a footer
 * row is added after the last owner.
 */
public class OwnerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view type values only need to differ from each other. Any type not listed here is
     * created and bound as an owner row.
     */
    private static final int VIEW_TYPE_EMPTY = 1;
    private static final int VIEW_TYPE_OWNER = 2;
    private static final int VIEW_TYPE_INITIAL = 3;
    private static final int VIEW_TYPE_BOTTOM = 4;

    private Context context;
    private List<Owner> list;
    private RecyclerListener listener;
    private BottomRecyclerListener recyclerListener;
    /**
     * Both flags are Boolean and get unboxed: hasMore in getItemCount and isLoading when the
     * footer is bound. A null passed to the constructor or setters throws there.
     */
    private Boolean isLoading;
    private Boolean hasMore;

    /**
     * list may be null, which shows the initial placeholder until setList runs. addOwners needs a
     * non-null list, so setList, or a non-null list here, must come first.
     */
    public OwnerListAdapter(Context context, RecyclerListener listener, BottomRecyclerListener recyclerListener, List<Owner> list, Boolean hasMore, Boolean isLoading) {
        this.context = context;
        this.listener = listener;
        this.list = list;
        this.hasMore = hasMore;
        this.isLoading = isLoading;
        this.recyclerListener = recyclerListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_additional_owner, parent, false));
            case VIEW_TYPE_INITIAL:
                return new InitialViewHolder(LayoutInflater.from(context).inflate(R.layout.item_initial, parent, false));
            case VIEW_TYPE_BOTTOM:
                return new BottomViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_bottom, parent, false));
            case VIEW_TYPE_OWNER:
            default:
                return new OwnerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_owner, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Each cast relies on onCreateViewHolder having built the holder for the same view type
        // that getItemViewType reports for this position.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_EMPTY:
                // The message text is read through ContextData's application context, not the
                // context passed to the constructor.
                updateViewHolder((EmptyViewHolder) holder, ContextData.getInstance().getApplicationContext().getString(R.string.nil_owner));
                break;
            case VIEW_TYPE_INITIAL:
                break;
            case VIEW_TYPE_BOTTOM:
                updateBottomViewHolder((BottomViewHolder) holder);
                break;
            case VIEW_TYPE_OWNER:
            default:
                updateViewHolder((OwnerViewHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give one slot. getItemViewType then decides whether
        // it is the initial placeholder or the "no owner" row.
        if (list == null || list.size() == 0) {
            return 1;
        }
        // The extra slot sits at index list.size() and is the footer. For example, 10 owners with
        // hasMore give 11 items, and position 10 is the footer.
        if (hasMore) {
            return list.size() + 1;
        }

        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The null test must come before the size tests, so list.size() is never called on a null
        // list.
        if (list == null) {
            return VIEW_TYPE_INITIAL;
        }
        if (list.size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        // This is reached only when getItemCount has added the footer slot, which happens only
        // while hasMore is true.
        if (position == list.size()) {
            return VIEW_TYPE_BOTTOM;
        }

        return VIEW_TYPE_OWNER;
    }

    public Owner getItem(int position) {
        // Positions are plain list indices. The footer index list.size() must never be passed
        // here.
        return list.get(position);
    }

    public void setList(OwnerListResponse response) {
        // The adapter keeps the response's own list instance, and addOwners later appends into it.
        list = response.getResponse().getOwners();
        // The response is treated as the first page, so any second page means a footer. For
        // example, total_pages 3 gives hasMore true and total_pages 1 gives false. A missing meta,
        // pagination or total_pages throws here.
        if (response.getResponse().getMeta().getPagination().getTotalPages().intValue() >= 2) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        notifyDataSetChanged();
    }

    public void addOwners(OwnerListResponse response) {
        // hasMore stays true while the page just received is before the last. For example, current
        // 2 of 3 gives true, 3 of 3 gives false, and a total of 1 gives false.
        if (response.getResponse().getMeta().getPagination().getTotalPages().intValue() >= 2
                && response.getResponse().getMeta().getPagination().getCurrentPage().intValue()
                        < response.getResponse().getMeta().getPagination().getTotalPages().intValue()) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        // Appends into the list instance set by setList, which is the first response's own list.
        // If list is still null, this throws.
        list.addAll(response.getResponse().getOwners());
        notifyDataSetChanged();
    }

    /**
     * Neither setter calls notify, so the footer keeps its old look until the caller refreshes the
     * adapter.
     */
    public void setIsLoading(Boolean loading) {
        isLoading = loading;
    }

    public void setHasMore(Boolean more) {
        hasMore = more;
    }

    // --------------------------------------------
    // Owner
    // --------------------------------------------

    private void updateViewHolder(OwnerViewHolder holder, final int position) {
        // The position and owner captured here are what the click lambda later passes to
        // onRecyclerClicked.
        final Owner owner = getItem(position);
        updateText(holder, owner);
        // The click handler receives the position and owner captured at bind time. The receivers
        // open SPACE with that owner.
        holder.container.setOnClickListener(view -> listener.onRecyclerClicked(view, position, owner));
    }

    private void updateText(OwnerViewHolder holder, Owner owner) {
        holder.companyTextView.setText(owner.getCompany());
        holder.addressTextView.setText(owner.getAddress());
        holder.telTextView.setText(owner.getTel());
        holder.businessHoursTextView.setText(owner.getBusinessHours());
        holder.regularHolidayTextView.setText(owner.getRegularHoliday());
    }

    /**
     * Row holder for one owner.
     */
    static class OwnerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        TextView companyTextView;
        TextView addressTextView;
        TextView telTextView;
        TextView businessHoursTextView;
        TextView regularHolidayTextView;

        public OwnerViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.owner_list_container);
            companyTextView = (TextView) itemView.findViewById(R.id.owner_company_text);
            addressTextView = (TextView) itemView.findViewById(R.id.owner_address_content);
            telTextView = (TextView) itemView.findViewById(R.id.owner_tel_content);
            businessHoursTextView = (TextView) itemView.findViewById(R.id.owner_business_hours_content);
            regularHolidayTextView = (TextView) itemView.findViewById(R.id.owner_regular_holiday_content);
        }
    }

    // --------------------------------------------
    // Bottom
    // --------------------------------------------

    private void updateBottomViewHolder(BottomViewHolder holder) {
        // isLoading is unboxed here. While loading, only the spinner shows; otherwise the text is
        // shown and a tap on it calls reloadNextPages.
        if (isLoading) {
            holder.bottomTextView.setVisibility(View.GONE);
            holder.bottomProgressBar.setVisibility(View.VISIBLE);
        } else {
            holder.bottomTextView.setVisibility(View.VISIBLE);
            holder.bottomProgressBar.setVisibility(View.GONE);

            // The listener is set again on each non-loading bind. A holder rebound while loading
            // keeps any earlier listener, but its text is GONE then.
            holder.bottomTextView.setOnClickListener(view -> recyclerListener.reloadNextPages());
        }
    }

    static class BottomViewHolder extends RecyclerView.ViewHolder {

        TextView bottomTextView;
        ProgressBar bottomProgressBar;

        public BottomViewHolder(View itemView) {
            super(itemView);
            bottomTextView = (TextView) itemView.findViewById(R.id.bottom_text_view);
            bottomProgressBar = (ProgressBar) itemView.findViewById(R.id.bottom_progress_bar);
        }
    }

    // --------------------------------------------
    // Empty
    // --------------------------------------------

    public void updateViewHolder(EmptyViewHolder holder, String text) {
        // Public, unlike the other bind helpers. It only forwards to the private updateText
        // overload for the message row.
        updateText(holder, text);
    }

    private void updateText(EmptyViewHolder holder, String text) {
        holder.contentTextView.setText(text);
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView contentTextView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            contentTextView = (TextView) itemView.findViewById(R.id.content_text_view);
        }
    }

    // --------------------------------------------
    // Initial
    // --------------------------------------------

    static class InitialViewHolder extends RecyclerView.ViewHolder {

        public InitialViewHolder(View itemView) {
            super(itemView);
            //none
        }
    }
}
