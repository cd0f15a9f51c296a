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
import jp.co.elrivan.baas.framework.domain.entity.SmartBoxListResponse;
import jp.co.elrivan.baas.framework.domain.entity.child.Owner;
import jp.co.elrivan.baas.framework.domain.entity.child.Smartbox;
import jp.co.elrivan.baas.framework.domain.entity.child.Space;
import jp.co.elrivan.baas.util.listener.BottomRecyclerListener;
import jp.co.elrivan.baas.util.listener.RecyclerListener;

/**
 * Adapter for the smart box list of one space. Once a response is set, position 0 is a header
 * with the space and its owner, and the smart boxes follow from position 1. A null list shows one
 * initial placeholder and no header, an empty list shows the header and one "no smart box"
 * message row, and when more pages exist a footer row is added after the last smart box.
 */
public class SmartBoxListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These view type values only need to differ from each other. Any type not listed here is
     * created and bound as a smart box row.
     */
    private static final int VIEW_TYPE_EMPTY = 1;
    private static final int VIEW_TYPE_SMART_BOX = 2;
    private static final int VIEW_TYPE_INITIAL = 3;
    private static final int VIEW_TYPE_BOTTOM = 4;
    private static final int VIEW_TYPE_HEADER = 5;

    /** The header takes position 0, so smart box i is shown at position i + 1. */
    private static final int HEADER_COUNT = 1;

    private Context context;
    private ArrayList<Smartbox> list;
    private Space space;
    private Owner owner;
    private RecyclerListener listener;
    private OnClickHeaderTextCallback callback;
    private BottomRecyclerListener recyclerListener;
    private Boolean isLoading;
    private Boolean hasMore;

    public SmartBoxListAdapter(Context context, RecyclerListener listener, BottomRecyclerListener recyclerListener, List<Smartbox> list, Boolean hasMore, Boolean isLoading, OnClickHeaderTextCallback callback) {
        this.context = context;
        this.listener = listener;
        // Row clicks hand the list on as an ArrayList, so any other List is copied into one.
        this.list = list == null || list instanceof ArrayList ? (ArrayList<Smartbox>) list : new ArrayList<Smartbox>(list);
        this.callback = callback;
        this.hasMore = hasMore;
        this.isLoading = isLoading;
        this.recyclerListener = recyclerListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_additional_smart_box, parent, false));
            case VIEW_TYPE_INITIAL:
                return new InitialViewHolder(LayoutInflater.from(context).inflate(R.layout.item_initial, parent, false));
            case VIEW_TYPE_BOTTOM:
                return new BottomViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recycler_bottom, parent, false));
            case VIEW_TYPE_HEADER:
                return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_smart_box_header, parent, false), callback);
            case VIEW_TYPE_SMART_BOX:
            default:
                return new SmartBoxViewHolder(LayoutInflater.from(context).inflate(R.layout.item_smart_box, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_EMPTY:
                updateViewHolder((EmptyViewHolder) holder, ContextData.getInstance().getApplicationContext().getString(R.string.nil_smart_box));
                break;
            case VIEW_TYPE_INITIAL:
                // The initial row shows its layout as inflated; nothing is bound.
                break;
            case VIEW_TYPE_BOTTOM:
                updateBottomViewHolder((BottomViewHolder) holder);
                break;
            case VIEW_TYPE_HEADER:
                updateHeaderViewHolder((HeaderViewHolder) holder);
                break;
            case VIEW_TYPE_SMART_BOX:
            default:
                updateViewHolder((SmartBoxViewHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as the single placeholder row, with no header.
        if (list == null) {
            return 1;
        }
        // An empty list gives the header and the empty-message row.
        if (list.size() == 0) {
            return HEADER_COUNT + 1;
        }
        // The extra slot sits at position list.size() + 1 and is the footer. For example, 10
        // smart boxes with hasMore give 12 items: the header, 10 rows, and the footer at 11.
        if (hasMore) {
            return HEADER_COUNT + list.size() + 1;
        }

        return HEADER_COUNT + list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null is checked before size(). A null list means nothing has been set yet, which is
        // different from an empty result.
        if (list == null) {
            return VIEW_TYPE_INITIAL;
        }
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        if (list.size() == 0) {
            return VIEW_TYPE_EMPTY;
        }
        // This is only reachable when hasMore added the extra slot in getItemCount.
        if (position == HEADER_COUNT + list.size()) {
            return VIEW_TYPE_BOTTOM;
        }

        return VIEW_TYPE_SMART_BOX;
    }

    /**
     * position is the adapter position, so position 1 is the first smart box.
     */
    public Smartbox getItem(int position) {
        return list.get(position - HEADER_COUNT);
    }

    /**
     * Replaces the header and the whole list with a first page. The footer is kept whenever the
     * response reports two or more total pages, whatever the current page is. A null response
     * (a failed load) clears everything back to the initial placeholder, because the screen then
     * holds no response for the header dialogs or paging to read.
     */
    public void setResponse(SmartBoxListResponse response) {
        if (response == null || response.getResponse() == null) {
            list = null;
            space = null;
            owner = null;
            hasMore = false;
            notifyDataSetChanged();
            return;
        }
        // The adapter keeps the response's own list instance, and addSmartBoxes later appends
        // into it.
        list = response.getResponse().getSmartboxes();
        space = response.getResponse().getSpace();
        owner = response.getResponse().getOwner();
        if (response.getResponse().getMeta().getPagination().getTotalPages().intValue() >= 2) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page. The footer stays only while currentPage < totalPages: page 2 of 3
     * keeps it, page 3 of 3 removes it. The header keeps the space and owner of the first page.
     */
    public void addSmartBoxes(SmartBoxListResponse response) {
        if (response.getResponse().getMeta().getPagination().getTotalPages().intValue() >= 2
                && response.getResponse().getMeta().getPagination().getCurrentPage().intValue()
                        < response.getResponse().getMeta().getPagination().getTotalPages().intValue()) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        // A list cleared by a failed refresh is started again from this page.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.addAll(response.getResponse().getSmartboxes());
        notifyDataSetChanged();
    }

    /**
     * Replaces one smart box with the version returned from its detail screen. index counts
     * from 0 in the list, so its row is at position index + 1. An index outside the current list
     * (the list was refreshed meanwhile) is ignored.
     */
    public void updateSmartBox(Smartbox smartBox, int index) {
        if (smartBox == null || list == null || index < 0 || index >= list.size()) {
            return;
        }
        list.set(index, smartBox);
        notifyItemChanged(index + HEADER_COUNT);
    }

    /**
     * This does not notify the adapter, so the footer shows the new state only when it is next
     * bound.
     */
    public void setIsLoading(Boolean loading) {
        isLoading = loading;
    }

    public void setHasMore(Boolean more) {
        hasMore = more;
    }

    /**
     * Taps on the header's address and telephone texts. The screen shows a confirmation dialog
     * for each.
     */
    public interface OnClickHeaderTextCallback {
        void onSpaceAddressClick();

        void onOwnerAddressClick();

        void onOwnerTelClick();
    }

    // --------------------------------------------
    // Header
    // --------------------------------------------

    private void updateHeaderViewHolder(HeaderViewHolder holder) {
        // The space or the owner can be missing from a response; its texts are then left blank.
        holder.spaceNameTextView.setText(space != null ? space.getName() : null);
        holder.spaceAddressTextView.setText(space != null ? space.getAddress() : null);
        holder.ownerCompanyTextView.setText(owner != null ? owner.getCompany() : null);
        holder.ownerTelTextView.setText(owner != null ? owner.getTel() : null);
        holder.ownerAddressTextView.setText(owner != null ? owner.getAddress() : null);
        // The dialogs behind the taps read the same space and owner, so a missing one disables
        // its texts.
        holder.spaceAddressTextView.setEnabled(space != null);
        holder.ownerTelTextView.setEnabled(owner != null);
        holder.ownerAddressTextView.setEnabled(owner != null);
    }

    /**
     * Header holder. The three tappable texts call the matching callback method.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView spaceNameTextView;
        TextView spaceAddressTextView;
        TextView ownerCompanyTextView;
        TextView ownerTelTextView;
        TextView ownerAddressTextView;
        OnClickHeaderTextCallback callback;

        public HeaderViewHolder(View itemView, OnClickHeaderTextCallback callback) {
            super(itemView);
            this.callback = callback;
            spaceNameTextView = (TextView) itemView.findViewById(R.id.header_space_name_text);
            spaceAddressTextView = (TextView) itemView.findViewById(R.id.header_space_address_content);
            ownerCompanyTextView = (TextView) itemView.findViewById(R.id.header_owner_company_text);
            ownerTelTextView = (TextView) itemView.findViewById(R.id.header_owner_tel_content);
            ownerAddressTextView = (TextView) itemView.findViewById(R.id.header_owner_address_content);
            spaceAddressTextView.setOnClickListener(this);
            ownerTelTextView.setOnClickListener(this);
            ownerAddressTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (callback == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.header_space_address_content:
                    callback.onSpaceAddressClick();
                    break;
                case R.id.header_owner_address_content:
                    callback.onOwnerAddressClick();
                    break;
                case R.id.header_owner_tel_content:
                    callback.onOwnerTelClick();
                    break;
            }
        }
    }

    // --------------------------------------------
    // Smart box
    // --------------------------------------------

    private void updateViewHolder(SmartBoxViewHolder holder, final int position) {
        final Smartbox smartBox = getItem(position);
        updateText(holder, smartBox);
        // The click handler receives the adapter position captured at bind time and the whole
        // list. The receiver reads element position - 1.
        holder.container.setOnClickListener(view -> listener.onRecyclerClicked(view, position, list));
    }

    private void updateText(SmartBoxViewHolder holder, Smartbox smartBox) {
        // A missing or blank URL leaves the placeholder; Picasso rejects an empty path. The image
        // is scaled down to fit within 500x500 pixels and keeps its aspect ratio.
        String url = smartBox.getImageUrl();
        Picasso.with(context).load(url == null || url.trim().isEmpty() ? null : url)
                .placeholder(R.drawable.image_placehplder)
                .centerInside().resize(500, 500).into(holder.smartBoxImage);
        holder.titleTextView.setText(smartBox.getName());
        // A null code means no device is registered to this smart box yet.
        holder.codeTextView.setText(smartBox.getCode() != null ? R.string.smart_box_registered_text : R.string.smart_box_unregistered_text);
    }

    /**
     * Row holder for one smart box.
     */
    static class SmartBoxViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        ImageView smartBoxImage;
        TextView titleTextView;
        TextView codeTextView;

        public SmartBoxViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.smart_box_container);
            smartBoxImage = (ImageView) itemView.findViewById(R.id.smart_box_image_view);
            // The placeholder stays visible until Picasso replaces it with the loaded image.
            smartBoxImage.setImageResource(R.drawable.image_placehplder);
            titleTextView = (TextView) itemView.findViewById(R.id.smart_box_title_text);
            codeTextView = (TextView) itemView.findViewById(R.id.smart_box_code_content);
        }
    }

    // --------------------------------------------
    // Bottom
    // --------------------------------------------

    private void updateBottomViewHolder(BottomViewHolder holder) {
        // While loading, the footer shows only the progress bar. Otherwise it shows only the text,
        // and tapping the text asks for the next page.
        if (isLoading) {
            holder.bottomTextView.setVisibility(View.GONE);
            holder.bottomProgressBar.setVisibility(View.VISIBLE);
        } else {
            holder.bottomTextView.setVisibility(View.VISIBLE);
            holder.bottomProgressBar.setVisibility(View.GONE);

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
