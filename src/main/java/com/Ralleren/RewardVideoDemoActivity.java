/*
 * Loads and shows rewarded video ads and reports the outcome to the Unity object SDKProxy. fetchAd
 * is the entry point: it clears isReady, destroys the previous ad, then creates a new
 * MMAdRewardVideo and its load listener before calling requestAd. requestAd depends on both of
 * those fields, so it must not run before fetchAd. A loaded ad sets isReady, and a failed load
 * schedules fetchAd again after 3 seconds. showAd attaches callbacks that send
 * "_rewardVideoComplete" or "_rewardVideoError" to Unity, and closing the video fetches the next
 * ad.
 */
package com.Ralleren;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.unity3d.player.UnityPlayer;
import com.utility.SendPoint;
import com.utility.cfg;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.Timer;
import java.util.TimerTask;

public class RewardVideoDemoActivity {
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private MMAdRewardVideo mAdRewardVideo;
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener;
    public static RewardVideoDemoActivity instance;
    /**
     * Shared by all retries; each load failure adds another 3000 ms task to it.
     */
    private Timer retryTimer = new Timer();
    /**
     * True only between a successful load and the next fetchAd or load error. showAd checks it
     * before touching mAd.
     */
    public boolean isReady = false;

    public static RewardVideoDemoActivity getInstance() {
        if(instance==null){
            instance=new RewardVideoDemoActivity();
        }
        return instance;
    }
    public void requestAd() {
        // Requests a portrait video, 1080 by 1920, rendered at the same size, with a reward count
        // of 5.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        //期望视频的宽高
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        //渲染视频的宽高
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        //激励数量
        adConfig.rewardCount = 5;
        //激励名称
        adConfig.rewardName = "金币";
        //用户id
        adConfig.userId = "test1234";
        //设置激励视频访问activity的传递
        adConfig.setRewardVideoActivity(getCurrentActivity());
        // Uses the listener built in fetchAd. The result arrives in onRewardVideoAdLoaded or
        // onRewardVideoAdLoadError.
        mAdRewardVideo.load(adConfig, mRewardVideoAdListener);
    }

    /**
     * msg prefixes each analytics event. For example, msg "shop" sends "shoponAdShown",
     * "shoponAdReward" and "shoponAdClicked".
     */
    public void showAd(String msg) {
        if(isReady)
        {
            Log.i("RewardVideoDemoActivity", "isReady true");
            // A new listener is attached on every call, so events carry the msg of the latest
            // showAd.
            mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmAd) {

                    SendPoint.SendMsg(msg+"onAdShown");
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmAd) {
                    // A skipped video is reported to Unity the same way as an error.
                    SendMessageToUnity("_rewardVideoError","");
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmAd, MMAdReward mmReward) {
                    SendPoint.SendMsg(msg+"onAdReward");
                    // Only this callback sends the completion message; onAdVideoComplete sends
                    // nothing.
                    SendMessageToUnity("_rewardVideoComplete","");
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmAd) {

                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmAd) {
                    SendPoint.SendMsg(msg+"onAdClicked");
                }

                @Override
                public void onAdError(MMRewardVideoAd mmAd, MMAdError error){
                    SendMessageToUnity("_rewardVideoError","");
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmAd) {
                    // Closing starts the next load, which sets isReady false until a new ad
                    // arrives.
                    fetchAd();
                }
            });
            mAd.getValue().showAd(getCurrentActivity());
        }else {
            // With no loaded ad, Unity gets the error at once and the user sees a short toast.
            SendMessageToUnity("_rewardVideoError","");
            showTip("广告加载中,请稍候......");
        }
    }
    public void fetchAd() {
        isReady=false;
        // destroy posts to the UI thread. When fetchAd runs on the retry timer's thread, the old
        // ad is destroyed after this method has moved on.
        destroy();
        mAdRewardVideo = new MMAdRewardVideo(getCurrentActivity(), cfg.REWARD_POS_ID);
        mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                // A null ad is treated like a load error with code -100, so it also triggers a
                // retry.
                if (ad != null) {
                    mAd.setValue(ad);
                    // Clears any earlier error after a success.
                    mAdError.setValue(null);
                    onRewardVideoAdLoadSucc();
                } else {
                    MMAdError adError = new MMAdError(-100);
                    mAdError.setValue(adError);
                    onRewardVideoAdLoadErr(adError);
                }
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                mAdError.setValue(error);
                onRewardVideoAdLoadErr(error);
            }
        };
        // onCreate runs before requestAd loads with the new instance.
        mAdRewardVideo.onCreate();
        requestAd();
    }
    public Activity getCurrentActivity(){
        return UnityPlayer.currentActivity;
    }

    private static void SendMessageToUnity(String msg, String str)
    {
        // UnitySendMessage calls the method named msg on the GameObject SDKProxy, passing str.
        UnityPlayer.UnitySendMessage("SDKProxy", msg, str);
    }
    protected void showTip(final String msg) {
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getCurrentActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void onRewardVideoAdLoadSucc() {
        isReady = true;
    }
    /**
     * The error value is not inspected. Every failure retries after 3000 ms with no limit.
     */
    private void onRewardVideoAdLoadErr(MMAdError error) {
        isReady = false;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                fetchAd();
            }
        };
        retryTimer.schedule(task, 3000);
    }

    public void destroy() {
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mAd!=null&&mAd.getValue()!=null){
                    mAd.getValue().destroy();
                }
            }
        });
    }
}
