/*
 * Shows Booking records in a RecyclerView, following the same three states as the history list. A
 * null list gives one blank INITIAL row, an empty list gives one no-booking message row, and
 * otherwise there is one row per booking. Each booking row shows the space image, the title "space
 * [smartbox]", the date and start time, and a coloured state label. That label is reset on every
 * bind before the state is matched, so reused rows never show another booking's state. Taps go to
 * the RecyclerListener with the view, position and booking, and setList replaces the data and
 * rebinds.
 */
package jp.co.elrivan.baas.framework.presentation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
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
import jp.co.elrivan.baas.framework.domain.entity.child.Booking;
import jp.co.elrivan.baas.util.data.Constants;
import jp.co.elrivan.baas.util.listener.RecyclerListener;

public class BookingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int VIEW_TYPE_EMPTY = 1;

    private static final int VIEW_TYPE_BOOKING = 2;

    /**
     * Set apart from EMPTY so that "no list yet" (null) and "no bookings" (empty) can show
     * different rows.
     */
    private static final int VIEW_TYPE_INITIAL = 3;

    private Context context;

    private RecyclerListener listener;

    private List<Booking> list;

    public BookingListAdapter(Context context, RecyclerListener listener, List<Booking> list) {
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
                viewHolder = new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_additional_booking, parent, false));
                break;
            case VIEW_TYPE_BOOKING:
            default:
                // The holder keeps the list reference in use when it is created; setList does not
                // update that field in holders that already exist.
                viewHolder = new BookingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_booking_list, parent, false), list);
                break;
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_EMPTY:
                updateViewHolder((EmptyViewHolder) holder, ContextData.getInstance().getApplicationContext().getString(R.string.nil_booking));
                break;

            case VIEW_TYPE_INITIAL:
                // The initial row is shown as it is, with nothing to bind.
                break;

            case VIEW_TYPE_BOOKING:
            default:
                updateViewHolder((BookingViewHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One placeholder row when the list is null or empty; otherwise one row per booking.
        return list == null || list.size() == 0 ? 1 : list.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Null is tested first so that size() is never called on null. For example, null gives
        // INITIAL, [] gives EMPTY, and three bookings give BOOKING for every position.
        return list == null ? VIEW_TYPE_INITIAL : list.size() == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_BOOKING;
    }

    public Booking getItem(int position) {
        return list.get(position);
    }

    public void setList(List<Booking> list) {
        this.list = list;
        // Rebinding every row also switches between the placeholder and booking rows when the
        // list's emptiness changes.
        notifyDataSetChanged();
    }

    // --------------------------------------------
    // Booking
    // --------------------------------------------

    private void updateViewHolder(BookingViewHolder holder, final int position) {
        Booking item = getItem(position);
        updateText(holder, item);
        holder.container.setOnClickListener(view -> {
            // The position and booking are captured at bind time and replaced each time the holder
            // is rebound.
            listener.onRecyclerClicked(view, position, item);
        });
    }

    private void updateText(BookingViewHolder holder, Booking data) {
        String url = data.getSpace().getImageUrl();
        // The asynchronous Picasso load scales the space image to fit inside 500×500, keeping its
        // proportions.
        Picasso.with(context).load(url).centerInside().resize(500, 500).into(holder.spaceImage);

        String title = data.getSpace().getName()+" ["+data.getSmartbox().getName()+"]";
        holder.titleTextView.setText(title);

        // The time is followed by "~", so a time of "10:00" is shown after the date as "10:00~".
        String dateTime = data.getDate() + " " + data.getTime()+"~";
        holder.dateTextView.setText(dateTime);

        // A recycled row may hold another booking's label, so it is cleared first; a null or
        // unknown state leaves it empty.
        holder.stateText.setText(null);
        holder.stateText.setBackgroundColor(Color.TRANSPARENT);
        if (data.getState() == null) return;

        // States are matched as exact, case-sensitive strings. Each known state sets both label
        // text and background color.
        switch (data.getState()) {
            case Constants.STATE_REQUESTED:
                // context.getText returns a CharSequence, so any styling in the string resource is
                // kept. ContextCompat.getColor resolves the colour resource on every supported API
                // level.
                holder.stateText.setText(context.getText(R.string.state_requested_text));
                holder.stateText.setBackgroundColor(ContextCompat.getColor(context, R.color.booking_orange));
                break;

            case Constants.STATE_CANCELED:
                holder.stateText.setText(context.getText(R.string.state_canceled_text));
                holder.stateText.setBackgroundColor(ContextCompat.getColor(context, R.color.canceled_color));
                break;

            case Constants.STATE_ACCEPTED:
                holder.stateText.setText(context.getText(R.string.state_accepted_tetx));
                holder.stateText.setBackgroundColor(ContextCompat.getColor(context, R.color.accepted_color));
                break;

            case Constants.STATE_REJECTED:
                holder.stateText.setText(context.getText(R.string.state_rejected_text));
                holder.stateText.setBackgroundColor(ContextCompat.getColor(context, R.color.rejected_color));
                break;

            case Constants.STATE_COMPLETED:
                holder.stateText.setText(context.getText(R.string.state_completed_text));
                holder.stateText.setBackgroundColor(ContextCompat.getColor(context, R.color.completed_color));
                break;

            default:
                break;
        }
    }

    static class BookingViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        ImageView spaceImage;

        TextView stateText;

        TextView titleTextView;

        TextView dateTextView;

        /**
         * Holds the list reference passed in by onCreateViewHolder.
         */
        List<Booking> list;

        public BookingViewHolder(View view, List<Booking> list) {
            super(view);

            container = view.findViewById(R.id.booking_list_container);

            spaceImage = view.findViewById(R.id.space_image_view);

            stateText = view.findViewById(R.id.state_text);

            titleTextView = view.findViewById(R.id.space_title_text);

            dateTextView = view.findViewById(R.id.booking_date_content);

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
         * Needs no view lookups, because onBindViewHolder binds nothing for the initial row.
         */
        public InitialViewHolder(View view) {
            super(view);
            //none
        }
    }
}
