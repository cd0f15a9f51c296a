/*
 * Single call handing the screen an android.net.Uri for its video.
 */
package jp.co.elrivan.baas.framework.presentation.view;

import android.net.Uri;

import jp.co.elrivan.baas.framework.presentation.view.base.ConnectView;

public interface SmartBoxVideoView extends ConnectView{
    void updateVideo(Uri uri);
}
