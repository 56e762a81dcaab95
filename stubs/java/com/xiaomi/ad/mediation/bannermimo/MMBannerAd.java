// Stand-in for the ad mediation SDK's banner ad (the ad service is not part of this build): a
// plain block with the word 广告 and a 关闭 that removes it.
package com.xiaomi.ad.mediation.bannermimo;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.common.util.AdViews;

public class MMBannerAd {
    private final ViewGroup container;
    private LinearLayout adView;

    MMBannerAd(ViewGroup container) {
        this.container = container;
    }

    public void show(AdBannerActionListener listener) {
        adView = new LinearLayout(container.getContext());
        TextView ad = AdViews.block(container.getContext(), "广告", AdViews.AD);
        ad.setOnClickListener(v -> listener.onAdClicked());
        adView.addView(ad, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView close = AdViews.block(container.getContext(), "关闭", AdViews.CLOSE);
        close.setOnClickListener(v -> {
            destroy();
            listener.onAdDismissed();
        });
        adView.addView(close);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
    }

    public void destroy() {
        container.removeView(adView);
    }

    public interface AdBannerActionListener {
        void onAdRenderFail(int code, String msg);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }
}
