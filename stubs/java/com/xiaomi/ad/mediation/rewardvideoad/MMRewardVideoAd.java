// Stand-in for the ad mediation SDK's rewarded video (the ad service is not part of this build):
// a plain full-screen dialog where 跳过 skips the video and 看完 watches it to the end.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.xiaomi.ad.common.util.AdViews;
import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener listener;
    private Dialog dialog;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub never calls onAdError, while the SDK reports show or playback failures through it;
     * skipping and watching are plain button taps rather than a played video.
     */
    public void showAd(Activity activity) {
        TextView ad = AdViews.block(activity, "广告", AdViews.AD);
        ad.setOnClickListener(v -> listener.onAdClicked(this));
        TextView skip = AdViews.block(activity, "跳过", AdViews.CLOSE);
        skip.setOnClickListener(v -> {
            listener.onAdVideoSkipped(this);
            close();
        });
        TextView watched = AdViews.block(activity, "看完", AdViews.DONE);
        watched.setOnClickListener(v -> {
            listener.onAdVideoComplete(this);
            listener.onAdReward(this, new MMAdReward());
            close();
        });
        dialog = AdViews.fullScreen(activity, ad, skip, watched);
        listener.onAdShown(this);
    }

    private void close() {
        dialog.dismiss();
        listener.onAdClosed(this);
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClosed(MMRewardVideoAd ad);
    }
}
