// Stand-in for the ad mediation SDK's template ad loader (the ad service is not part of this
// build).
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.common.util.AdLoader;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate extends AdLoader {
    /**
     * posId is ignored here; the SDK picks ads by slot, while this always returns one.
     */
    public MMAdTemplate(Context context, String posId) {
        super(context);
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        answer(() -> listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config.container))),
                listener::onTemplateAdLoadError);
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
