/*
 * Preloads one full-screen interstitial ad for the Unity activity and shows it on request, with a
 * 30 s cooldown after each close. fetchAd clears isReady, destroys the held ad, builds the load
 * listener and calls LoadAd. The listener stores the ad in mAd and sets isReady, or on error
 * schedules fetchAd again after 3 s. ShowAd does nothing unless isReady and TimeOut are both true;
 * closing an ad starts the next preload and clears TimeOut until timeOutTimer restores it. The
 * constructor reads UnityPlayer.currentActivity, so the Unity activity must exist before
 * getInstance is first called.
 */
package com.Ralleren;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.unity3d.player.UnityPlayer;
import com.utility.SendPoint;
import com.utility.cfg;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class FullScreenInterstitialActivity{
    public static FullScreenInterstitialActivity instance;
    public static final String TAG = "FullScreenInterstitialActivity";
    private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;
    /**
     * Holds the latest loaded ad, read through getValue in ShowAd and destroy; mAdError holds the
     * latest load error.
     */
    private MutableLiveData<MMFullScreenInterstitialAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener;
    /**
     * True when no cooldown is running; it starts true so the first ad can be shown at once.
     */
    private Boolean TimeOut = true;
    private Timer timeOutTimer = new Timer();
    public boolean isReady = false;
    private Timer retryTimer = new Timer();
    public FullScreenInterstitialActivity() {
        mVerFullScreenInterstitialAd = new MMAdFullScreenInterstitial(getCurrentActivity(), cfg.INTERSTITIAL_POS_ID);
    }

    public static FullScreenInterstitialActivity getInstance(){
        if(instance == null){
            instance = new FullScreenInterstitialActivity();
        }
        return instance;
    }

    public void LoadAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // Requests portrait 1080x1920 creatives sized to a full portrait view.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(getCurrentActivity());
        // Uses the listener built by fetchAd, so fetchAd must have run at least once before
        // LoadAd.
        mVerFullScreenInterstitialAd.load(adConfig,mFullScreenInterstitialAdListener);
    }

    public void ShowAd(){
        // For example, an ad that loaded 10 s after a close is ready but TimeOut is still false,
        // so the call is dropped rather than queued.
        if(!isReady || !TimeOut){
            return;
        }
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new interaction listener is attached on every show, so the shown and click
                // events go to SendPoint for whichever ad is current.
                mAd.getValue().setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd mad) {
                        SendPoint.SendMsg(cfg.InterstitialShow);
                    }

                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd mad, int code, String msg) {

                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd mad) {

                    }

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd mad) {

                    }

                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd mad) {
                        // Preloading starts immediately, but the cooldown keeps ShowAd blocked for
                        // 30 s even if the new ad arrives sooner.
                        fetchAd();
                        TimeOut = false;
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                TimeOut = true;
                            }
                        };
                        timeOutTimer.schedule(timerTask,30*1000);
                    }
                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd mad) {
                        SendPoint.SendMsg(cfg.InterstitialClick);
                    }
                });
                mAd.getValue().showAd(getCurrentActivity());
            }
        });
    }

    public void fetchAd(){
        isReady = false;
        // destroy ad
        destroy();
        // create ad callback listener
        mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener(){
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                // A null ad is treated as error code -100, so it follows the same 3 s retry path
                // as a real load error.
                if(ad == null){
                    MMAdError adError = new MMAdError(-100);
                    mAdError.setValue(adError);
                    onInsertAdLoadErr(adError);
                }else{
                    mAd.setValue(ad);
                    onInsertAdLoadedSucceed();
                }
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                mAdError.setValue(error);
                onInsertAdLoadErr(error);
            }
        };
        // Load ad component
        mVerFullScreenInterstitialAd.onCreate();
        LoadAd();
    }

    /**
     * Calls the method named by callbackMethod on the Unity GameObject "SDKProxy", passing message
     * as its single string argument.
     */
    private static void SendMessageToUnity(String callbackMethod, String message) {
        UnityPlayer.UnitySendMessage("SDKProxy", callbackMethod, message);
    }

    public Activity getCurrentActivity()
    {
        return UnityPlayer.currentActivity;
    }

    protected void showTip(String s) {
        Toast.makeText(getCurrentActivity(), s, Toast.LENGTH_SHORT).show();
    }

    private void onInsertAdLoadedSucceed() {
        isReady = true;
    }

    /**
     * Failed loads keep retrying every 3 s for as long as they fail, each retry going through
     * fetchAd.
     */
    private void onInsertAdLoadErr(MMAdError error) {
        isReady = false;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                fetchAd();
            }
        };
        retryTimer.schedule(timerTask,3000);

    }

    public void destroy()
    {
        // Runs at once when called on the UI thread, otherwise it is posted; the null checks cover
        // the case where no ad has loaded yet.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAd != null && mAd.getValue() != null) {
                    mAd.getValue().onDestroy();
                }
            }
        });
    }
}
