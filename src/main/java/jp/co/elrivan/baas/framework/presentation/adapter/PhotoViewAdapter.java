package jp.co.elrivan.baas.framework.presentation.adapter;

import android.content.Context;

import java.util.List;

/**
 * Full-screen photo pager, one page per URL: the smart box image pager without a tap callback.
 */
public class PhotoViewAdapter extends SmartBoxInfoPagerAdapter {

    public PhotoViewAdapter(Context context, List<String> list) {
        super(context, list, null);
    }
}
