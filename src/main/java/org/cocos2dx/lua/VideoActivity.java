/*
 * Loads and shows vivo rewarded video ads and reports whether the video was watched to the end.
 * The shared object comes from getInstance(), and doRewardVideoInit must be called first, because
 * loadVideo and playVideoAd pass the stored mActivity to the SDK. The listener records completion
 * in mVideoCompleted, reloads an ad after a close or error, and on close calls activityClose,
 * which passes the flag to VivoSdkHelper.sendCountMsg. The back, resume and pause events are
 * passed to an ActivityBridge when one is set.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

import com.vivo.ad.video.ActivityBridge;
import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

import org.cocos2dx.lib.R;
import org.cocos2dx.platform.DouzhiUtils;
import org.cocos2dx.thirdsdk.VivoSdkHelper;

public class VideoActivity extends Activity {
    private static VideoActivity instance ;
    public static AppActivity mActivity;
    public String VIVO_VIDEO_ID = VivoSdkHelper.VIVO_VIDEO_ID;
	private static final String TAG = "app log";
	private int mVideoCompleted = 0;
	private int mRewardVideoIndex = 1;

    public ActivityBridge mActivityBridge;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DouzhiUtils.DebugLog("VideoActivity  onCreate");

        setContentView(R.layout.vivo_video_layer);
    }

    public VivoVideoAd mVivoVideoAD ;
    private static  String curRewardVideoId = "";
    /**
     * The instance is created with new and kept in a static field, so the SDK calls on it use
     * mActivity rather than this object as their context.
     */
    public  static VideoActivity getInstance(){
        if(null ==instance){
            instance = new VideoActivity();
        }
        return instance;
    }
    /**
     * Resets the counters for a new session and stores the activity that later loads and shows
     * ads.
     */
    public void doRewardVideoInit(AppActivity mContext){
        mActivity = mContext;
        mVideoCompleted = 0;
        mRewardVideoIndex = 1;
    }

    public  void loadVideo(){
        // The id is read again from VivoSdkHelper on every load, so a change made there after
        // construction takes effect on the next load.
        VIVO_VIDEO_ID = VivoSdkHelper.VIVO_VIDEO_ID;
        DouzhiUtils.DebugLog("VideoActivity VIVO_VIDEO_ID=="+VIVO_VIDEO_ID);

        VideoAdParams.Builder builder = new VideoAdParams.Builder(VIVO_VIDEO_ID);
        mVivoVideoAD = new VivoVideoAd(mActivity, builder.build(), mVideoAdListener);

        mVivoVideoAD.loadAd();

    }

    /**
     * mVivoVideoAD is only null before the first loadVideo. For example, the first call loads an
     * ad and shows nothing, and a later call shows it.
     */
    public void playVideoAd(){
		mRewardVideoIndex = 1;
		mVideoCompleted = 0;
        if(mVivoVideoAD!=null){
            mVivoVideoAD.showAd(mActivity);
        }else{
            loadVideo();
            DouzhiUtils.DebugLog("playVideoAd VIVO_VIDEO_ID = 本地没有广告");
        }
    }

	private VideoAdListener mVideoAdListener = new VideoAdListener(){
		@Override
		public void onAdLoad() {
			DouzhiUtils.DebugLog("playVideoAd onAdLoad==");
		}

		@Override
		public void onAdFailed(String msg) {
			DouzhiUtils.DebugLog("playVideoAd onAdFailed=="+msg);
            mRewardVideoIndex++;
		}

		@Override
		public void onVideoStart() {
			DouzhiUtils.DebugLog("playVideoAd onVideoStart==");
		}
		@Override
		public void onVideoCompletion() {
			DouzhiUtils.DebugLog("playVideoAd onVideoCompletion==");
			// Marks a completed view for sendCountMsg. It is reset by doRewardVideoInit and by
			// each playVideoAd, so a later ad closed early sends 0.
			mVideoCompleted = 1;
		}

		@Override
		public void onVideoClose(int playTime) {
			DouzhiUtils.DebugLog("playVideoAd onVideoClose=="+playTime);
            // The next ad is loaded before the result is reported, so a following playVideoAd has
            // an ad to show.
            loadVideo();
            activityClose();
		}

		@Override
		public void onVideoCloseAfterComplete() {
			DouzhiUtils.DebugLog("playVideoAd onVideoCloseAfterComplete==");
            loadVideo();
            activityClose();
		}

		@Override
		public void onVideoError(String msg) {
			mRewardVideoIndex++;
			// A playback error leaves mVideoCompleted unchanged and sends no count message. It
			// only loads another ad.
			DouzhiUtils.DebugLog("playVideoAd onVideoError=="+msg);
			loadVideo();
		}

		@Override
		public void onRequestLimit() {
			DouzhiUtils.DebugLog("playVideoAd onRequestLimit==");
		}

		@Override
		public void onVideoCached() {

		}

		@Override
		public void onFrequency() {
			DouzhiUtils.DebugLog("playVideoAd onFrequency");
		}

		@Override
		public void onRewardVerify() {

		}

		@Override
		public void onNetError(String msg) {
			DouzhiUtils.DebugLog("playVideoAd onNetError=="+msg);
			mRewardVideoIndex++;
			loadVideo();
		}
	};

    public void setActivityBridge(ActivityBridge activityBridge) {
        mActivityBridge = activityBridge;
    }

    public void activityClose(){
        // Sends 1 if onVideoCompletion fired since the last reset and 0 otherwise.
        VivoSdkHelper.getInstance().sendCountMsg(mVideoCompleted);
    }

    @Override
    public void onBackPressed() {
        // The bridge handles the back press first, and the activity closes only when there is no
        // bridge or the bridge does not consume it.
        if (mActivityBridge == null || !mActivityBridge.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mActivityBridge != null) {
            mActivityBridge.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mActivityBridge != null) {
            mActivityBridge.onPause();
        }
    }
}
