/*
 * Shows SmartboxHistory records in a RecyclerView in three possible states. A null list gives one
 * blank INITIAL row. An empty list gives one row with a fixed no-history message. Otherwise there
 * is one row per record, showing the space image, the title "space [smartbox]" and the measured
 * time. getItemCount and getItemViewType make the same null and empty checks, so the single row
 * always gets the matching type. Tapping a record row passes the view, position and record to the
 * RecyclerListener, and setList replaces the data and rebinds.
 */
package jp.co.elrivan.baas.framework.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.domain.entity.child.SmartboxHistory;
import jp.co.elrivan.baas.util.helper.DateHelper;
import jp.co.elrivan.baas.util.listener.RecyclerListener;

public class BookingHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int VIEW_TYPE_EMPTY = 1;

    private static final int VIEW_TYPE_HISTORY = 2;

    /**
     * Separates "no list set" (null) from "list with no entries" (EMPTY); each gets its own
     * layout.
     */
    private static final int VIEW_TYPE_INITIAL = 3;

    private Context context;

    private RecyclerListener listener;

    private List<SmartboxHistory> list;

    public BookingHistoryAdapter(Context context, RecyclerListener listener, List<SmartboxHistory> list) {
        this.context = context;
        this.listener = listener;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case VIEW_TYPE_INITIAL:
                viewHolder = new InitialViewHolder(LayoutInflater.from(context).inflate(R.layout.item_initial, parent, false));
                break;
            case VIEW_TYPE_EMPTY:
                viewHolder = new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_additional_booking_history, parent, false));
                break;
            case VIEW_TYPE_HISTORY:
            default:
                // The holder keeps the adapter's list reference as it is when the holder is
                // created; later setList calls do not update holders that already exist.
                viewHolder = new BookingHistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_booking_history, parent, false), list);
                break;
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_EMPTY:
                updateViewHolder((EmptyViewHolder) holder, ContextData.getInstance().getApplicationContext().getString(R.string.nil_history));
                break;

            case VIEW_TYPE_INITIAL:
                // The initial row's layout is shown as it is, with nothing to bind.
                break;

            case VIEW_TYPE_HISTORY:
            default:
                updateViewHolder((BookingHistoryViewHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Both null and empty give exactly one row, while n records give n rows.
        return list == null || list.size() == 0 ? 1 : list.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Null is checked before size, so a null list never reaches list.size(). For example, null
        // gives INITIAL, an empty list gives EMPTY, and two records give HISTORY.
        return list == null ? VIEW_TYPE_INITIAL : list.size() == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_HISTORY;
    }

    public SmartboxHistory getItem(int position) {
        return list.get(position);
    }

    public void setList(List<SmartboxHistory> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    // --------------------------------------------
    // BookingHistory
    // --------------------------------------------

    private void updateViewHolder(BookingHistoryViewHolder holder, final int position) {
        SmartboxHistory item = getItem(position);
        updateText(holder, item);
        holder.container.setOnClickListener(view -> {
            // The lambda captures the position and record at bind time, so a reused holder reports
            // its current record.
            listener.onRecyclerClicked(view, position, item);
        });
    }

    private void updateText(BookingHistoryViewHolder holder, SmartboxHistory data) {
        String url = data.getSpace().getImageUrl();
        // Picasso loads the image asynchronously into the view. centerInside needs a target size,
        // which resize supplies, and the image is scaled to fit within 500×500 while keeping its
        // proportions.
        Picasso.with(context).load(url).
                centerInside().resize(500, 500).into(holder.historyImage);

        // For example, a space named "Room A" with a smartbox named "Box 1" gives the title "Room
        // A [Box 1]".
        String title = data.getSpace().getName()+" ["+data.getSmartbox().getName()+"]";
        holder.titleTextView.setText(title);

        // The measured time is turned into display text by DateHelper.getDateTimeFromOffsetTime.
        String date = DateHelper.getDateTimeFromOffsetTime(data.getMeasuredAt());
        holder.dateTextView.setText(date);
    }

    static class BookingHistoryViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        ImageView historyImage;

        TextView titleTextView;

        TextView dateTextView;

        List<SmartboxHistory> list;

        public BookingHistoryViewHolder(View view, List<SmartboxHistory> list) {
            super(view);

            container = view.findViewById(R.id.booking_history_container);

            historyImage = view.findViewById(R.id.history_image_view);

            titleTextView = view.findViewById(R.id.history_title_text);

            dateTextView = view.findViewById(R.id.history_date_content);

            this.list = list;
        }
    }

    // --------------------------------------------
    // Empty
    // --------------------------------------------

    public void updateViewHolder(EmptyViewHolder holder, String data) {
       updateText(holder, data);
    }

    private void updateText(EmptyViewHolder holder, String data) {
        holder.contentTextView.setText(data);
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView contentTextView;

        public EmptyViewHolder(View view) {
            super(view);

            contentTextView = view.findViewById(R.id.content_text_view);
        }
    }

    // --------------------------------------------
    // Initial
    // --------------------------------------------

    static class InitialViewHolder extends RecyclerView.ViewHolder {
        /**
         * Needs no view lookups, because the initial row binds nothing.
         */
        public InitialViewHolder(View view) {
            super(view);
            //none
        }
    }
}
