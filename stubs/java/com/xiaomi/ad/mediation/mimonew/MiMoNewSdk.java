// Stand-in for the ad mediation SDK's start (the ad service is not part of this build): it marks
// the SDK started in this app and answers at once.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    private static Context startedIn;

    /**
     * Ignores appId, appName and config, which the real SDK uses; reports success at once.
     */
    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        startedIn = context.getApplicationContext();
        listener.onSuccess();
    }

    public static boolean isStartedIn(Context context) {
        return startedIn == context.getApplicationContext();
    }
}
