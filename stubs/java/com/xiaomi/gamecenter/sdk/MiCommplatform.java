// Stand-in for the game-center SDK (the sign-in service is not part of this build): init answers
// at once, login and exit are plain dialogs whose buttons give the SDK's result codes.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {
    private static MiCommplatform instance;
    private MiAppInfo appInfo;

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        getInstance().appInfo = appInfo;
        listener.finishInitProcess(new ArrayList<>(), 0);
        listener.onMiSplashEnd();
    }

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    /**
     * Empty here, so nothing waits on the user's consent, unlike the SDK.
     */
    public void onUserAgreed(Activity activity) {
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        // The session id is a fresh random UUID, not one issued by the SDK's sign-in service.
        new AlertDialog.Builder(activity)
                .setPositiveButton("登录", (d, w) ->
                        listener.finishLoginProcess(0, new MiAccountInfo(UUID.randomUUID().toString())))
                .setNegativeButton("取消", (d, w) -> listener.finishLoginProcess(-102, null))
                .show();
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setPositiveButton("退出", (d, w) -> listener.onExit(10001))
                .setNegativeButton("取消", (d, w) -> listener.onExit(10002))
                .show();
    }
}
