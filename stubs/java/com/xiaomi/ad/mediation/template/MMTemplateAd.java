// Stand-in for the ad mediation SDK's template ad (the ad service is not part of this build): a
// plain block with the word 广告.
package com.xiaomi.ad.mediation.template;

import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.common.util.AdViews;
import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    private final ViewGroup container;
    private TextView adView;

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    /**
     * Only onAdShow and onAdClicked ever fire in this stub, unlike the SDK, which can also report
     * load, dismissal and render failure.
     */
    public void showAd(TemplateAdInteractionListener listener) {
        adView = AdViews.block(container.getContext(), "广告", AdViews.AD);
        adView.setOnClickListener(v -> listener.onAdClicked());
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onAdShow();
    }

    public void destroy() {
        container.removeView(adView);
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFailed();

        void onError(MMAdError error);
    }
}
