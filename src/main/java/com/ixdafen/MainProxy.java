/*
 * Facade that drives ads by forwarding each request to the shared instance of the matching ad
 * class. init must run once, after the mediation SDK is ready: it builds the banner and native
 * page views and starts the interstitial and rewarded loads. The other methods are thin calls to
 * show or hide each ad type and to send analytics events.
 */
package com.ixdafen;

import android.app.Activity;
import android.util.Log;

import com.Ralleren.FullScreenInterstitialActivity;
import com.Ralleren.NativeBannerActivity;
import com.Ralleren.NativePageActivity;
import com.Ralleren.RewardVideoDemoActivity;
import com.unity3d.player.UnityPlayer;
import com.utility.SendPoint;

public class MainProxy {


    public static MainProxy instance;
    public static MainProxy getInstance() {
        if(instance == null){
            instance = new MainProxy();
        }

        return instance;
    }

    public void init() {
        NativeBannerActivity.getInstance().CreateView();
        NativePageActivity.getInstance().CreateView();
        FullScreenInterstitialActivity.getInstance().fetchAd();
        // The reward video load starts here, and its own retry loop keeps it going afterwards.
        RewardVideoDemoActivity.getInstance().fetchAd();
    }
    private static void SendMessageToUnity(String msg, String str) {
        UnityPlayer.UnitySendMessage("SDKProxy", msg, str);
    }
    public void showBannerAd() {
        // The banner request is posted to the UI thread.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeBannerActivity.getInstance().requestAd();
            }
        });
    }
    public Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }

    public void ShowRewardedVideo(String msg) {
        Log.i("RewardVideoDemoActivity", "ShowRewardedVideo");
        RewardVideoDemoActivity.getInstance().showAd(msg);
    }
    public void ShowInterstitial() {
        FullScreenInterstitialActivity.getInstance().ShowAd();
    }

    public void HideBanner(){
        Log.i("MainActivity", "HideBanner");
        NativeBannerActivity.getInstance().HideNativeBanner();
    }

    public void ReshowBanner(){
        NativeBannerActivity.getInstance().ReshowNativeBanner();
    }

    public void showNative() {
        Log.i("MainActivity", "showNative");
        // Each call reloads: requestAd destroys the old native ad and shows the new one as soon as
        // it loads.
        NativePageActivity.getInstance().requestAd();
    }

    public void HideNative() {
        // Hides the bottom strip and destroys the current native ad.
        NativePageActivity.getInstance().OnDestory();
    }

    public void SendEvent(String EventName, String param1, String param2) {
        // Both parameters must be decimal integer strings. For example, "3" and "10" become 3 and
        // 10, while non-numeric text throws NumberFormatException.
        SendPoint.SendMsg(EventName,Integer.parseInt(param1),Integer.parseInt(param2));
    }
    public void SendEventInfo() {

    }
}
