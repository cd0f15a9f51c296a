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
 * Full-screen photo pager, one page per URL. The pages are plain images without zoom.
 */
public class PhotoViewAdapter extends PagerAdapter {

    private Context context;

    private List<String> list;

    public PhotoViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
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
    public Object instantiateItem(ViewGroup container, int position) {
        // The context is the application context, which is enough for a plain image page.
        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_view, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.photo_image_view);
        updateImage(imageView, list.get(position));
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
        // The list can hold a null URL (a smart box without an image), which leaves the
        // placeholder; Picasso rejects an empty path. The image is scaled down to fit within
        // 1000x1000 pixels and keeps its aspect ratio.
        Picasso.with(context).load(url == null || url.trim().isEmpty() ? null : url)
                .placeholder(R.drawable.image_placehplder)
                .centerInside().resize(1000, 1000).into(imageView);
    }
}
