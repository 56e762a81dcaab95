// Stand-in for the ad mediation SDK's interstitial ad (the ad service is not part of this build):
// a plain full-screen dialog with the word 广告 and a 关闭 button.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.xiaomi.ad.common.util.AdViews;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;
    private Dialog dialog;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        TextView ad = AdViews.block(activity, "广告", AdViews.AD);
        ad.setOnClickListener(v -> listener.onAdClicked(this));
        TextView close = AdViews.block(activity, "关闭", AdViews.CLOSE);
        close.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onAdClosed(this);
        });
        dialog = AdViews.fullScreen(activity, ad, close);
        listener.onAdShown(this);
    }

    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String msg);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);
    }
}
