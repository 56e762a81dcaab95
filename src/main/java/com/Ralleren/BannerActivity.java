/*
 * Shows a banner ad from the Xiaomi mediation SDK at the bottom of the Unity player's current
 * activity and keeps reloading it. fetchAd is the entry point. It makes the container if needed,
 * builds a loader and calls load, which clears the container on the UI thread and requests a
 * banner. A successful load stores the first ad and showAd displays it. A load error (after 10 s)
 * or a dismissed ad (after 30 s) runs fetchAd again on retryTimer. fetchAd must run before load or
 * showAd, since both use fields it sets.
 */
package com.Ralleren;

import android.app.Activity;
import android.graphics.Point;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;
import com.utility.cfg;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerActivity{
    public static BannerActivity instance;
    public static final String TAG = "AD-BannerActivity";
    /**
     * Read from cfg once, when the class is initialised.
     */
    private static final String BANNER_POS_ID = cfg.BANNER_POS_ID;
    private ViewGroup mContainer;
    private MMBannerAd mBannerAd;
    private MMAdBanner mAdBanner;
    /**
     * One timer thread is shared by every scheduled reload, so fetchAd calls from it run on that
     * background thread rather than the UI thread.
     */
    private Timer retryTimer = new Timer();
    /**
     * Creates the shared instance on first call and returns the same object afterwards.
     */
    public static BannerActivity getInstance(){
        if(instance == null){
            instance = new BannerActivity();
        }
        return instance;
    }
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        WindowManager windowManager = getCurrentActivity().getWindowManager();
        Point outSize = new Point();
        windowManager.getDefaultDisplay().getSize(outSize);

        int width = outSize.x;
        // Keeps a 6.4:1 aspect ratio, so a 1080-pixel-wide display gives 169, and the layout
        // height becomes 219 after the extra 50.
        int height = Math.round(width / 6.4f);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                outSize.x, height + 50);

        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        return params;
    }
    public void load() {
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The previous banner is destroyed; the container is attached on the first load
                // only.
                destroyBanner();
                mContainer.removeAllViews();
                if (mContainer.getParent() == null) {
                    getCurrentActivity().addContentView(mContainer, getUnifiedBannerLayoutParams());
                }
                MMAdConfig adConfig = new MMAdConfig();
                adConfig.supportDeeplink = true;
                adConfig.imageWidth = 640;
                adConfig.imageHeight = 320;
                adConfig.viewWidth = 600;
                adConfig.viewHeight = 90;
                adConfig.setBannerContainer(mContainer);
                adConfig.setBannerActivity(getCurrentActivity());
                mAdBanner.load(adConfig,new MMAdBanner.BannerAdListener(){
                    @Override
                    public void onBannerAdLoaded(List<MMBannerAd> ads) {
                        // Only the first ad is used; a null or empty list leaves mBannerAd as it
                        // was, shows nothing and schedules no retry.
                        if (ads != null && ads.size() > 0) {
                            mBannerAd = ads.get(0);
                            showAd();
                        }
                    }
                    @Override
                    public void onBannerAdLoadError(MMAdError error) {
                        // A failed load retries after 10 s with a freshly created loader.
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                fetchAd();
                            }
                        };
                        retryTimer.schedule(timerTask, 10*1000);

                    }
                });
            }
        });
    }

    public void showAd() {
        // mBannerAd must be non-null here, which holds because showAd is only reached after a load
        // stored an ad.
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdRenderFail(int code, String msg) {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {
                // After the user dismisses the banner, a fresh loader and banner are fetched 30 s
                // later.
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        fetchAd();
                    }
                };
                retryTimer.schedule(timerTask, 30*1000);

            }
        });
    }

    /**
     * Each call recreates the MMAdBanner before loading; the container is made on the first call.
     */
    public void fetchAd(){
        if (mContainer == null) {
            mContainer = new RelativeLayout(getCurrentActivity());
        }
        // Each call replaces mAdBanner without destroying the previous loader.
        mAdBanner = new MMAdBanner(getCurrentActivity(),BANNER_POS_ID);
        mAdBanner.onCreate();
        // load ad
        load();
    }

    public Activity getCurrentActivity()
    {
        return UnityPlayer.currentActivity;
    }

    /**
     * Destroys the current ad but keeps the reference, so later calls destroy the same object
     * again.
     */
    public void destroyBanner(){
        if (mBannerAd != null) {
            MLog.d(TAG,"onDestroy");
            mBannerAd.destroy();
        }
    }
}
