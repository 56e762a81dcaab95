// Stand-in for the ad mediation SDK's init callback (the ad service is not part of this build).
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
