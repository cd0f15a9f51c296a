/*
 * Plays a smart box video in a VideoView with media controls, acting as the view for
 * SmartBoxVideoPresenter. initialize injects the presenter, attaches this fragment, prepares the
 * VideoView and header, then asks the presenter for the video. The presenter answers through
 * updateVideo with the Uri to load and drives the progress indicator through showProgress and
 * hideProgress.
 */
package jp.co.elrivan.baas.framework.presentation.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import javax.inject.Inject;

import jp.syteren.libs.data.ContextData;
import jp.co.elrivan.baas.IhiApplication;
import jp.co.elrivan.baas.R;
import jp.co.elrivan.baas.framework.presentation.presenter.SmartBoxVideoPresenter;
import jp.co.elrivan.baas.framework.presentation.view.SmartBoxVideoView;
import jp.co.elrivan.baas.util.base.BaseFragment;
import jp.co.elrivan.baas.util.data.FragmentEvent;
import jp.co.elrivan.baas.util.data.FragmentType;
import jp.co.elrivan.baas.util.data.HeaderData;

public class SmartBoxVideoFragment extends BaseFragment implements SmartBoxVideoView {

    /** TAG */
    private static final String TAG = "SmartBoxVideoFragment";

    /** VideoView */
    private VideoView videoView;

    /** presenter */
    @Inject
    SmartBoxVideoPresenter presenter;

    /***
     * newInstance
     * @param object
     * @return BaseFragment
     */
    public static BaseFragment newInstance(Object object) {
        // The argument is ignored, so nothing reaches this fragment through a bundle; what to play
        // comes only from the presenter.
        return new SmartBoxVideoFragment();
    }

    /**
     * Initialize
     */
    @Override
    protected void initialize() {
        // Injection must precede initPresenter, and the VideoView must exist before
        // getSmartBoxVideo, since updateVideo writes to it.
        initInject();
        initPresenter();
        initVideoView();
        updateHeader();
        presenter.getSmartBoxVideo();
    }

    /**
     * initInject
     */
    protected void initInject() {
        ((IhiApplication) getBaseActivity().getApplication()).getApplicationComponent().inject(this);
    }

    /**
     * initPresenter
     */
    protected void initPresenter() {
        presenter.attachView(this);
    }

    /**
     * initVideoView
     */
    private void initVideoView() {
        this.videoView = (VideoView) findViewById(R.id.smart_video_view);
        // The controller is built from the activity held by ContextData, not from this fragment's
        // own activity.
        MediaController mediaController = new MediaController(ContextData.getInstance().getActivity());
        videoView.setMediaController(mediaController);
    }

    /**
     * showProgress
     */
    @Override
    public void showProgress() {
        requestFragmentEvent(FragmentEvent.SHOW_PROGRESS);
    }

    /**
     * hideProgress
     */
    @Override
    public void hideProgress() {
        requestFragmentEvent(FragmentEvent.HIDE_PROGRESS);
    }

    /**
     * updateFragment
     * @param object
     */
    @Override
    public void updateFragment(Object object) {
    }

    /**
     * updateVideo
     * @param url
     */
    @Override
    public void updateVideo(Uri url) {
        // Sets the source to play; this file starts no playback itself, leaving that to the
        // MediaController attached in initVideoView.
        videoView.setVideoURI(url);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });
    }

    /**
     * changeFragment
     * @param type
     * @param object
     */
    @Override
    public void changeFragment(FragmentType type, Object object) {
    }

    /**
     * getLayoutId
     * @return layoutId
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_smart_box_video;
    }

    /**
     * updateHeader
     */
    private void updateHeader() {
        // Only a back icon is set; no title or right icon is given.
        requestFragmentEvent(FragmentEvent.UPDATE_HEADER, new HeaderData()
                .setLeftImageDrawableId(R.drawable.ic_back));
    }
}
