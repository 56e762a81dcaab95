// Part of the stand-in for the ad mediation SDK (the ad service is not part of this build): what
// its loaders share.
package com.xiaomi.ad.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.function.Consumer;

public class AdLoader {
    private final Context context;
    private boolean destroyed;

    protected AdLoader(Context context) {
        this.context = context;
    }

    public void onCreate() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    /**
     * Answers a load on the main thread: the ad when the SDK has started in this loader's app,
     * else an error; nothing once the loader is destroyed.
     */
    protected void answer(Runnable loaded, Consumer<MMAdError> failed) {
        boolean started = MiMoNewSdk.isStartedIn(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (started) {
                loaded.run();
            } else {
                failed.accept(new MMAdError(-1));
            }
        });
    }
}
