/*
 * Shows a template ad at the bottom of the Unity activity with a close button, and rotates it:
 * each shown ad schedules a new request 40 s later. CreateView must run first; it builds
 * adScrollView holding mContainer and the close icon, initially invisible. requestAd then
 * recreates the loader, destroys the current ad and loads into mContainer, and a successful load
 * sets IsReady and calls showAd. Closing destroys the ad, suppresses rotation for 30 s and then
 * requests again, while load errors retry every 3 s. HideNativeBanner and ReshowNativeBanner
 * toggle IsReShow, which showAd checks, so an ad loaded while hidden waits in IsPending. The flags
 * are read and written from the UI thread and three Timer threads.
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

import com.unity3d.player.R;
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

public class NativeBannerActivity{
    public static NativeBannerActivity instance;
    public static final String TAG = "NativeBannerActivity";
    //Scroll View
    private RelativeLayout adScrollView;

    /**
     * The view the SDK renders into, nested in adScrollView; CreateView replaces whatever
     * setContainer stored.
     */
    private ViewGroup mContainer;

    /**
     * Sits at the top-left of adScrollView, drawn above the ad.
     */
    private ImageView close_imageView;
    /**
     * Padding in pixels applied to all four sides of mContainer; mSize is assigned only here, so
     * the padding used is always 0.
     */
    private int AD_PADDING_SIZE_BIG = 0;
    private int AD_PADDING_SIZE_MIDDLE = 50;
    private int AD_PADDING_SIZE_SMALL = 100;
    private int mSize = AD_PADDING_SIZE_BIG;

    private MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private MMAdTemplate mAdTemplate;

    /**
     * True during the 30 s after a close, so a rotation task that fires then does nothing.
     */
    private Boolean StopRotation = false;
    /**
     * Runs the single delayed requestAd that follows a close.
     */
    private Timer DestoryTime = new Timer();
    /**
     * Set only after mAd holds a new ad, and cleared when that ad is destroyed, so showAd never
     * shows a destroyed ad.
     */
    boolean  IsReady = false;
    /**
     * Schedules the 3 s retries after load errors.
     */
    private Timer AdLoadTime = new Timer();
    private Boolean TimeOut = false;
    /**
     * Schedules the 40 s rotation task; cancelled tasks stay on this timer but do not run.
     */
    private Timer AdRotationTime = new Timer();
    /**
     * The pending 40 s rotation reload; a close or the next show cancels it.
     */
    private TimerTask RotationTask;
    /**
     * False between HideNativeBanner and ReshowNativeBanner.
     */
    private Boolean IsReShow = true;
    /**
     * True when an ad loaded while hidden; ReshowNativeBanner shows it.
     */
    boolean IsPending = false;

    public NativeBannerActivity(){

    }

    public static NativeBannerActivity getInstance(){
        if(instance == null){
            instance = new NativeBannerActivity();
        }
        return instance;
    }

    public MutableLiveData<MMTemplateAd> getAd() {
        return mAd;
    }

    public MutableLiveData<MMAdError> getAdError() {
        return mAdError;
    }

    public void setContainer(ViewGroup mContainer) {
        this.mContainer = mContainer;
    }

    /**
     * The previous loader is destroyed before a new one is made, so each requestAd uses a fresh
     * loader.
     */
    public void initAdTemplate(){
        if (mAdTemplate != null) {
            mAdTemplate.onDestroy();
        }
        mAdTemplate = new MMAdTemplate(getCurrentActivity(), cfg.NATIVEBANNER_POS_ID);
        mAdTemplate.onCreate();
    }


    public void CreateView(){
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Created scroll layout
                adScrollView = new RelativeLayout(getCurrentActivity());
                // Full width and only as tall as its content, anchored to the bottom of the
                // activity.
                FrameLayout.LayoutParams adScrollViewParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                adScrollViewParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                getCurrentActivity().addContentView(adScrollView,adScrollViewParams);
                // Created ad container
                mContainer = new RelativeLayout(getCurrentActivity());
                adScrollView.addView(mContainer);
                // Created close button
                close_imageView = new ImageView(getCurrentActivity());
                close_imageView.setBackgroundResource(R.drawable.mimo_close_v2_bg);
                close_imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hides and destroys the ad, cancels the pending rotation, then requests a
                        // new ad after 30 s and lifts StopRotation once that request has been
                        // made.
                        OnDestory();
                        if (RotationTask != null) {
                            RotationTask.cancel();
                        }
                        StopRotation = true;
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                requestAd();
                                StopRotation = false;
                            }
                        };
                        DestoryTime.schedule(timerTask,30*1000);
                    }
                });
                // A fixed 50x50-pixel button, not scaled for screen density.
                RelativeLayout.LayoutParams Close_Relativeparams = new RelativeLayout.LayoutParams(50,50);
                Close_Relativeparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                close_imageView.setLayoutParams(Close_Relativeparams);
                adScrollView.addView(close_imageView);
                // The button was added after the container, and bringToFront keeps it above the
                // rendered ad.
                close_imageView.bringToFront();
                // Stays hidden until showAd makes it visible.
                adScrollView.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void requestAd(){
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // init ad template
                initAdTemplate();
                // Already on the UI thread, so runOnUiThread runs this at once: the old ad is
                // hidden and destroyed and IsReady cleared before the new load starts.
                OnDestory();
                MMAdConfig adConfig = new MMAdConfig();
                adConfig.imageHeight = 1920;
                adConfig.imageWidth = 1080;
                // Must be set before the container is handed to the loader, so the ad renders
                // inside the padding.
                mContainer.setPadding(mSize, mSize, mSize, mSize);
                adConfig.setTemplateContainer(mContainer);
                mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
                    @Override
                    public void onTemplateAdLoaded(List<MMTemplateAd> ads) {

                        // Only the first ad is used; an empty or null list records error -100 but,
                        // unlike a load error, schedules no retry.
                        if (ads != null && ads.size() > 0) {
                            mAd.setValue(ads.get(0));
                            IsReady = true;
                            showAd();
                        } else {
                            mAdError.setValue(new MMAdError(-100));
                        }
                    }
                    @Override
                    public void onTemplateAdLoadError(MMAdError error) {
                        mAdError.setValue(error);
                        IsReady = false;
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                requestAd();
                            }
                        };
                        // A failed load is retried after 3000 ms through requestAd, which rebuilds
                        // the loader each time.
                        AdLoadTime.schedule(timerTask,3000);
                    }
                });
            }
        });
    }

    public void showAd(){
        // Requires a loaded ad and no active hide; a hide leaves a loaded ad pending.
        IsPending = IsReady && !IsReShow;
        // For example, IsReady true and IsReShow false sets IsPending and returns; both true
        // clears IsPending and shows the ad.
        if(!IsReady || !IsReShow){
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adScrollView.setVisibility(View.VISIBLE);
                // getValue is non-null here because IsReady is set only after setValue stored an
                // ad.
                getAd().getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdShow() {
                        // Each show replaces the pending reload with one 40 s later. A close
                        // cancels it, and StopRotation skips it within 30 s of a close.
                        if (RotationTask != null) {
                            RotationTask.cancel();
                        }
                        RotationTask = new TimerTask() {
                            @Override
                            public void run() {
                                if(!StopRotation){
                                    requestAd();
                                }
                            }
                        };
                        AdRotationTime.schedule(RotationTask,40*1000);
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdDismissed() {

                    }

                    @Override
                    public void onAdRenderFailed() {

                    }

                    @Override
                    public void onError(MMAdError error) {
                        // Errors are logged only; rotation is scheduled in onAdShow, so an ad that
                        // never shows schedules no new request.
                        MLog.e("TemplateAdFragment", "code = " + error.errorCode + "msg = " + error.errorMessage);
                    }
                });
            }
        });

    }
    public Activity getCurrentActivity()
    {
        return UnityPlayer.currentActivity;
    }

    /**
     * Hides the view and destroys the ad but leaves it in mAd; the cleared IsReady stops showAd
     * from reusing it.
     */
    public void OnDestory() {
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adScrollView.setVisibility(View.INVISIBLE);
                IsReady = false;
                MMTemplateAd ad = getAd().getValue();
                if (ad != null){
                    ad.destroy();
                }
            }
        });
    }

    /**
     * Rotation timers keep running while hidden, so a reload that finishes then sets IsPending
     * instead of showing.
     */
    public void HideNativeBanner(){
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IsReShow = false;
                adScrollView.setVisibility(View.INVISIBLE);
            }
        });
    }
    /**
     * Restores visibility and the flag, and shows an ad that loaded while hidden; it doesn't load
     * one.
     */
    public void ReshowNativeBanner(){
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IsReShow = true;
                adScrollView.setVisibility(View.VISIBLE);
                // IsPending stays set until showAd recomputes it; if the ad was destroyed
                // meanwhile, IsReady is false and nothing is shown.
                if (IsPending) {
                    showAd();
                }
            }
        });

    }
}
