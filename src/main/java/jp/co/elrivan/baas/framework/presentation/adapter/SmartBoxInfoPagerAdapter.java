package jp.co.elrivan.baas.framework.presentation.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import jp.co.elrivan.baas.R;

/**
 * Pager of smart box images on the detail screens, one page per URL. The screens pass at most the
 * single image URL of the smart box, so an empty list gives a pager with no pages.
 */
public class SmartBoxInfoPagerAdapter extends PagerAdapter {

    private Context context;

    private List<String> list;

    private OnPagerImageClickCallback callback;

    public SmartBoxInfoPagerAdapter(Context context, List<String> list, OnPagerImageClickCallback callback) {
        this.context = context;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The context is the application context, which is enough for a plain image page.
        View view = LayoutInflater.from(context).inflate(R.layout.item_smart_box_pager, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.pager_image_view);
        updateImage(imageView, list.get(position));
        // A tap hands this page's position to the screen, which opens the photo view there.
        imageView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(position);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // --------------------------------------------
    // Image
    // --------------------------------------------

    private void updateImage(ImageView imageView, String url) {
        // A missing or blank URL leaves the placeholder; Picasso rejects an empty path. The image
        // is scaled down to fit within 500x500 pixels and keeps its aspect ratio.
        Picasso.with(context).load(url == null || url.trim().isEmpty() ? null : url)
                .placeholder(R.drawable.image_placehplder)
                .centerInside().resize(500, 500).into(imageView);
    }

    /**
     * Tap on a page. It has one method, so the screens may pass a lambda.
     */
    public interface OnPagerImageClickCallback {
        void onClick(int position);
    }
}
