/*
 * Shows a list of Bluetooth devices in a RecyclerView, with one message row in place of the list
 * when it is null or empty. getItemCount and getItemViewType make the same emptiness check, so in
 * that case the single row is the EMPTY type and is bound to a fixed string. Otherwise each device
 * row shows the device name, and a tap passes the view, position and device to the
 * RecyclerListener. setList swaps in a new list and rebinds every row.
 */
package jp.co.elrivan.baas.framework.presentation.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.util.listener.RecyclerListener;

public class BluetoothListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType and turned into layouts in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_EMPTY = 1;

    private static final int VIEW_TYPE_DEVICE = 2;

    private Context context;

    private RecyclerListener listener;

    /**
     * Can be null; the count and type checks treat null the same as empty.
     */
    private ArrayList<BluetoothDevice> list;

    public BluetoothListAdapter(Context context, RecyclerListener listener, ArrayList<BluetoothDevice> list) {
        this.context = context;
        this.listener = listener;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                viewHolder = new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_additional_bluetooth, parent, false));
                break;
            case VIEW_TYPE_DEVICE:
            default:
                // Unknown view types fall back to the device row layout.
                viewHolder = new BluetoothViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bluetooth_device, parent, false));
                break;
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_EMPTY:
                // The message text comes from the application context held by ContextData, not
                // from the context field.
                updateViewHolder((EmptyViewHolder) holder, ContextData.getInstance().getApplicationContext().getString(R.string.nil_bluetooth_device));
                break;

            case VIEW_TYPE_DEVICE:
            default:
                updateViewHolder((BluetoothViewHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still gives one row for the message. For example, 3 devices give 3
        // rows, and 0 devices give 1 row.
        return list == null || list.size() == 0 ? 1 : list.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // The type depends only on whether the list has items, not on position, so a non-empty
        // list makes every row a device row.
        return list == null || list.size() == 0 ? VIEW_TYPE_EMPTY : VIEW_TYPE_DEVICE;
    }

    public BluetoothDevice getItem(int position) {
        return list.get(position);
    }

    public void setList(ArrayList<BluetoothDevice> list) {
        this.list = list;
        // notifyDataSetChanged rebinds every row, which also covers switching between the message
        // row and device rows.
        notifyDataSetChanged();
    }

    // --------------------------------------------
    // BLE
    // --------------------------------------------

    private void updateViewHolder(BluetoothViewHolder holder, final int position) {
        BluetoothDevice item = getItem(position);
        updateText(holder, item);
        // The click lambda captures the position and device at bind time and rebinds them each
        // time the holder is reused.
        holder.container.setOnClickListener(view -> {
            listener.onRecyclerClicked(view, position, item);
        });
    }

    private void updateText(BluetoothViewHolder holder, BluetoothDevice data) {
        // BluetoothDevice.getName() can return null; TextView then shows an empty row title.
        String title = data.getName();
        holder.titleTextView.setText(title);
    }

    static class BluetoothViewHolder extends RecyclerView.ViewHolder {

        FrameLayout container;

        TextView titleTextView;

        public BluetoothViewHolder(View view) {
            super(view);

            container = view.findViewById(R.id.bluetooth_container);

            titleTextView = view.findViewById(R.id.title_text_view);
        }
    }

    // --------------------------------------------
    // Empty
    // --------------------------------------------

    public void updateViewHolder(EmptyViewHolder holder, String data) {
       // Public entry for the message row; it only forwards to the private text setter.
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
}
