/*
 * Shows one template ad in a strip pinned to the bottom of the Unity activity, and keeps reloading
 * it after failed loads. CreateView must run first: it adds the hidden outer RelativeLayout and
 * the inner container that the template draws into. requestAd builds a fresh MMAdTemplate, tears
 * down the previous ad and loads. A successful load stores the ad in mAd, sets IsReady and calls
 * showAd; a load error schedules another requestAd on AdLoadTime after 3 seconds. OnDestory hides
 * the strip and destroys the stored ad, and all view work is posted to the UI thread.
 */
package com.Ralleren;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.MutableLiveData;

import com.unity3d.player.UnityPlayer;
import com.utility.cfg;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NativePageActivity{
    public static final String TAG = "NativePageActivity";
    private MMAdTemplate mAdTemplate;
    private RelativeLayout adScrollView;
    private ViewGroup mContainer;
    private ImageView close_imageView;
    /**
     * Padding values in pixels. mSize starts at AD_PADDING_SIZE_SMALL, 100, and requestAd applies
     * it to all four sides of the container; nothing here changes it.
     */
    private int AD_PADDING_SIZE_BIG = 0;
    private int AD_PADDING_SIZE_MIDDLE = 50;
    private int AD_PADDING_SIZE_SMALL = 100;
    private int mSize = AD_PADDING_SIZE_SMALL;


    /**
     * Holds the ad from the latest successful load. showAd reads it and OnDestory destroys it.
     */
    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();

    /**
     * Receives each load error, including a made-up code -100 when the loader returns a null or
     * empty list.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    boolean IsReady = false;
    public static NativePageActivity instance;

    /**
     * One Timer serves every retry. Each load error adds a 3000 ms task, which runs on the Timer's
     * own thread and calls requestAd; requestAd then posts its work back to the UI thread.
     */
    private Timer AdLoadTime = new Timer();

    /**
     * Creates the shared instance on first use; the null check has no locking.
     */
    public static NativePageActivity getInstance() {
        if(instance==null){
            instance=new NativePageActivity();
        }
        return instance;
    }

    public MutableLiveData<MMTemplateAd> getAd() {
        return mAd;
    }
    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    /**
     * CreateView assigns its own container, so a container set here before CreateView runs is
     * replaced.
     */
    public void setContainer(ViewGroup container) {
        this.mContainer = container;
    }
    /**
     * Destroys any earlier template, then binds a new one to Unity's current activity and the
     * native page position id. requestAd calls this on every load, so each load starts from a
     * fresh template.
     */
    public void initAdTemplate(){
        if (mAdTemplate != null) {
            mAdTemplate.onDestroy();
        }
        mAdTemplate = new MMAdTemplate(getCurrentActivity(), cfg.NATIVEADPAGE_POS_ID);
        mAdTemplate.onCreate();
    }
    public void CreateView(){
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adScrollView = new RelativeLayout(getCurrentActivity());
                // Full width with content height, and BOTTOM | CENTER_HORIZONTAL gravity, places
                // the strip along the bottom edge above the Unity view. FrameLayout params are
                // used because addContentView adds to the activity's content frame.
                FrameLayout.LayoutParams adContainerViewLayoutParams =new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                adContainerViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                getCurrentActivity().addContentView(adScrollView, adContainerViewLayoutParams);
                mContainer = new RelativeLayout(getCurrentActivity());
                adScrollView.addView(mContainer);
                // Starts hidden. showAd and onAdShow make it visible, and OnDestory hides it
                // again.
                adScrollView.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void requestAd() {
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initAdTemplate();//重载一下
                // This already runs on the UI thread, so the runOnUiThread inside OnDestory
                // executes at once. The old ad is destroyed and IsReady cleared before the new
                // load starts.
                OnDestory();
                MMAdConfig adConfig = new MMAdConfig();
                // Asks for images 1080 wide by 1920 high.
                adConfig.imageHeight = 1920;
                adConfig.imageWidth = 1080;
                // Padding must be set before the container is handed to the config, because the
                // template renders inside it.
                mContainer.setPadding(mSize, mSize, mSize, mSize);
                //设置模版广告显示容器
                adConfig.setTemplateContainer(mContainer);
                mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
                    @Override
                    public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                        // Only the first ad in the list is kept. An empty or null list is reported
                        // as error -100, and this branch schedules no retry.
                        if (list != null && !list.isEmpty()) {
                            mAd.setValue(list.get(0));
                            IsReady = true;
                            // Showing happens right away, so callers only need requestAd to get a
                            // visible ad.
                            showAd();
                            MLog.e("TemplateAdFragment", "IsReady=true" );
                        } else {
                            mAdError.setValue(new MMAdError(-100));
                            MLog.e("TemplateAdFragment", "LOAD_NO_AD" );
                        }
                    }

                    @Override
                    public void onTemplateAdLoadError(MMAdError error) {
                        mAdError.setValue(error);
                        MLog.e("TemplateAdFragment","code = "+error.errorCode+ "msg = "+error.errorMessage);

                        // Failed loads retry every 3 seconds with no limit until one succeeds.
                        IsReady = false;
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                requestAd();
                            }
                        };
                        AdLoadTime.schedule(task, 3000);
                    }
                });
            }});
    }
    /**
     * Does nothing until a load has succeeded. A load error or OnDestory clears IsReady.
     */
    public void showAd() {
        MLog.e("TemplateAdFragment", "showAd"+IsReady );
        if (IsReady)
        {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // IsReady is set only after mAd was filled, so getValue below has an ad to
                    // show.
                    adScrollView.setVisibility(View.VISIBLE);
                    getAd().getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                        @Override
                        //广告加载成功
                        public void onAdLoaded() {
                            MLog.e("TemplateAdFragment", "code = onAdLoaded");
                        }

                        @Override
                        //模版广告渲染失败
                        public void onAdRenderFailed() {
                            MLog.e("TemplateAdFragment", "code = onAdRenderFailed");
                        }

                        @Override
                        //	广告发生错误
                        public void onError(MMAdError error) {
                            MLog.e( "TemplateAdFragment","code = "+error.errorCode+ "msg = "+error.errorMessage);
                        }

                        @Override
                        //广告show时的回调
                        public void onAdShow() {
                            MLog.e("TemplateAdFragment", "code = onAdShow");
                            // Visibility is set again once the SDK reports the ad as shown.
                            adScrollView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        //	广告点击回调
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdDismissed() {

                        }
                    });
                }
            });
        }
    }

    /**
     * Every view operation uses whichever activity Unity reports as current at the time of the
     * call.
     */
    public Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Hides the strip, clears IsReady and destroys the current ad. mAd still holds that ad
     * afterwards.
     */
    public void OnDestory() {
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adScrollView.setVisibility(View.INVISIBLE);
                IsReady = false;
                MMTemplateAd ad = getAd().getValue();
                // mAd is empty until the first successful load, hence the null check.
                if(ad!=null){
                    ad.destroy();
                }
            }
        });
    }
}
