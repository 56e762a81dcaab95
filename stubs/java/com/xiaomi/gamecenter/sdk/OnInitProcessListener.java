// Stand-in for the game-center SDK's init callback (the sign-in service is not part of this build).
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
    void finishInitProcess(List<String> nonProvinceCodes, int error);

    void onMiSplashEnd();
}
