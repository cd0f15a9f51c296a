/*
 * Feeds a RecyclerView with a paged list of spaces and picks one of four row kinds from the shared
 * list and hasMore state. Before any list arrives (list is null) it shows a blank placeholder, and
 * an empty list shows a single no-property message row. Otherwise each space gets a card, followed
 * by an optional footer that shows either a spinner or a tap-to-load-more text. setList replaces
 * the data with a first page and addSpaces appends later pages; both recompute hasMore from the
 * response's pagination and refresh every row. Taps on cards, footer and address text go out
 * through the listeners and callback given to the constructor.
 */
package jp.co.elrivan.baas.framework.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.SpaceListResponse;
import jp.co.elrivan.baas.framework.domain.entity.child.Space;
import jp.co.elrivan.baas.util.listener.BottomRecyclerListener;
import jp.co.elrivan.baas.util.listener.RecyclerListener;

public class SpaceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Codes returned by getItemViewType and switched on in the create and bind methods;
     * VIEW_TYPE_SPACE is never matched by name, so it reaches the default card branch.
     */
    private static final int VIEW_TYPE_EMPTY = 1;
    private static final int VIEW_TYPE_SPACE = 2;
    private static final int VIEW_TYPE_INITIAL = 3;
    private static final int VIEW_TYPE_BOTTOM = 4;

    private Context context;
    /**
     * Null means nothing has been loaded yet, which is distinct from an empty list; setList
     * replaces it and addSpaces grows it in place.
     */
    private ArrayList<Space> list;
    private RecyclerListener listener;
    private OnClickSpaceTextCallback callback;
    private BottomRecyclerListener recyclerListener;
    /**
     * Read only when the footer is bound; setIsLoading does not refresh anything itself, so the
     * footer reflects a change on its next bind.
     */
    private Boolean isLoading;
    /**
     * Decides whether one footer row follows the last space.
     */
    private Boolean hasMore;

    public SpaceListAdapter(Context context, RecyclerListener listener, BottomRecyclerListener recyclerListener, ArrayList<Space> list, Boolean hasMore, Boolean isLoading, OnClickSpaceTextCallback callback) {
        this.context = context;
        this.listener = listener;
        this.list = list;
        this.callback = callback;
        this.hasMore = hasMore;
        this.isLoading = isLoading;
        this.recyclerListener = recyclerListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_additional_space, parent, false));
            case VIEW_TYPE_INITIAL:
                return new InitialViewHolder(LayoutInflater.from(context).inflate(R.layout.item_initial, parent, false));
            case VIEW_TYPE_BOTTOM:
                return new BottomViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_bottom, parent, false));
            default:
                // Card holders receive the list and the address-tap callback when they are
                // created.
                return new PropertyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_space, parent, false), list, callback);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_EMPTY:
                // The empty-row text is taken from the application context held by ContextData,
                // not from the adapter's context.
                updateViewHolder((EmptyViewHolder) holder, ContextData.getInstance().getApplicationContext().getString(R.string.nil_property));
                break;
            case VIEW_TYPE_INITIAL:
                // The initial placeholder has nothing to bind.
                break;
            case VIEW_TYPE_BOTTOM:
                updateBottomViewHolder((BottomViewHolder) holder);
                break;
            default:
                updateViewHolder((PropertyViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // With no list or an empty one there is exactly one row (placeholder or empty message);
        // otherwise one row per space, plus a footer when hasMore is true. For example, 20 spaces
        // with hasMore give 21 rows, the footer at position 20.
        if (list == null || list.size() == 0) {
            return 1;
        }
        if (hasMore) {
            return list.size() + 1;
        }

        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (list == null) {
            return VIEW_TYPE_INITIAL;
        }
        if (list.size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        // The footer index is one past the last space, and it exists in the count only when
        // hasMore is true.
        if(position == list.size()){
            return VIEW_TYPE_BOTTOM;
        }

        return VIEW_TYPE_SPACE;
    }

    public Space getItem(int position) {
        return list.get(position);
    }

    /**
     * hasMore depends only on the total page count, not the current page: totalPages 3 shows the
     * footer, totalPages 1 hides it.
     */
    public void setList(SpaceListResponse response) {
        list = response.getResponse().getSpaces();
        if (response.getResponse().getMeta().getPagination().getTotalPages().intValue() >= 2) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        notifyDataSetChanged();
    }

    private void updateViewHolder(PropertyViewHolder holder, final int position) {
        final Space property = getItem(position);
        updateText(holder, property);
        // The lambda captures the position and space as they were at bind time, and the listener
        // receives those values.
        holder.container.setOnClickListener(view -> listener.onRecyclerClicked(view, position, property));
    }

    private void updateText(PropertyViewHolder holder, Space property) {
        // The image is scaled to fit inside 500 by 500 pixels while keeping its aspect ratio.
        Picasso.with(context).load(property.getImageUrl()).centerInside().resize(500, 500).into(holder.spaceImage);
        holder.titleTextView.setText(property.getName());
        holder.addressTextView.setText(property.getAddress());
        holder.roomCountTextView.setText(property.getRoomsCount().toString());
        holder.smartBoxCountTextView.setText(property.getSmartBoxesCount().toString());
    }

    public void updateViewHolder(EmptyViewHolder holder, String text) {
        updateText(holder, text);
    }

    private void updateText(EmptyViewHolder holder, String text) {
        holder.contentTextView.setText(text);
    }

    private void updateBottomViewHolder(BottomViewHolder holder) {
        // While loading, only the spinner is visible; otherwise only the text is, and tapping it
        // asks the BottomRecyclerListener for the next page.
        if (isLoading) {
            holder.bottomTextView.setVisibility(View.GONE);
            holder.bottomProgressBar.setVisibility(View.VISIBLE);
        } else {
            holder.bottomTextView.setVisibility(View.VISIBLE);
            holder.bottomProgressBar.setVisibility(View.GONE);

            holder.bottomTextView.setOnClickListener(view -> recyclerListener.reloadNextPages());
        }
    }

    /**
     * Appends to the list already set by setList, so that list must not be null. hasMore stays
     * true only while the current page is below the total: page 2 of 3 keeps the footer, and page
     * 3 of 3 or a one-page total removes it.
     */
    public void addSpaces(SpaceListResponse response){
        if (response.getResponse().getMeta().getPagination().getTotalPages().intValue() >= 2
                && response.getResponse().getMeta().getPagination().getCurrentPage().intValue()
                        < response.getResponse().getMeta().getPagination().getTotalPages().intValue()) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        list.addAll(response.getResponse().getSpaces());
        notifyDataSetChanged();
    }

    public void setIsLoading(Boolean loading){
        isLoading = loading;
    }

    /**
     * Like setIsLoading, this only changes the flag and does not notify the RecyclerView.
     */
    public void setHasMore(Boolean more){
        hasMore = more;
    }

    public interface OnClickSpaceTextCallback {
        void onSpaceAddressClick();
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView contentTextView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            contentTextView = (TextView) itemView.findViewById(R.id.content_text_view);
        }
    }

    static class InitialViewHolder extends RecyclerView.ViewHolder {

        public InitialViewHolder(View itemView) {
            super(itemView);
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

    /**
     * The whole card is clickable through container, wired in updateViewHolder, while taps on the
     * address text go to callback through onClick.
     */
    static class PropertyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout container;
        ImageView spaceImage;
        TextView addressTextView;
        TextView titleTextView;
        TextView roomCountTextView;
        TextView smartBoxCountTextView;
        OnClickSpaceTextCallback callback;
        List<Space> list;

        public PropertyViewHolder(View itemView, List<Space> list, OnClickSpaceTextCallback callback) {
            super(itemView);
            this.callback = callback;
            container = (LinearLayout) itemView.findViewById(R.id.space_container);
            spaceImage = (ImageView) itemView.findViewById(R.id.space_image_view);
            spaceImage.setImageResource(R.drawable.image_placehplder);
            titleTextView = (TextView) itemView.findViewById(R.id.space_title_text);
            addressTextView = (TextView) itemView.findViewById(R.id.space_address_content);
            roomCountTextView = (TextView) itemView.findViewById(R.id.room_count_content);
            smartBoxCountTextView = (TextView) itemView.findViewById(R.id.smart_box_count_content);
            addressTextView.setOnClickListener(this);
            this.list = list;
        }

        @Override
        public void onClick(View view) {
            callback.onSpaceAddressClick();
        }
    }
}
