/*
 * Starts the platform login as soon as the Unity activity is created. On success it requests
 * storage and phone-state permissions and initializes the ad mediation SDK, whose success callback
 * starts MainProxy. Login result 0 continues, -102 shows a failure toast and closes the activity,
 * and other codes are only logged. SendPoint receives an analytics event at each stage, and the
 * back key is routed to the platform's exit flow.
 */
package com.ixdafen;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.player.R;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.utility.SendPoint;
import com.utility.cfg;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends UnityPlayerActivity {
    private static final String TAG = "MainActivity";
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        //sdk登录
        MiCommplatform.getInstance().onUserAgreed(MainActivity.this);
        SendPoint.SendMsg(cfg.LoginStart);
        MiCommplatform.getInstance().miLogin(MainActivity.this, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int i, MiAccountInfo miAccountInfo) {
                Log.i(TAG, "LoginStart"+i);
                // Only code 0 continues to ad setup.
                if(i == 0){
                    SendPoint.SendMsg(cfg.LoginSuccess);
                    Log.i(TAG,"LoginSuccess"+i);
                    //登录成功
                    miAccountInfo.getSessionId();
                    initMiMoNewSdk();
                }else if (-102 == i){
                    SendPoint.SendMsg(cfg.LoginFail);
                    Log.i(TAG,"LoginFail"+i);
                    // The toast is shown on Unity's current activity, then finish closes this one.
                    updateStatus("登录失败");
                    MainActivity.this.finish();
                }

            }
        });
    }
    public Activity getCurrentActivity(){
        return UnityPlayer.currentActivity;
    }
    private void updateStatus(String msg) {
        // A null message is ignored.
        if (msg != null) {
            Toast.makeText(getCurrentActivity(), msg,Toast.LENGTH_SHORT).show();
        }
    }
    private void initMiMoNewSdk() {//广告初始化

        // The permission dialog is asynchronous, so SDK init below proceeds without waiting for
        // the user's answer.
        requestPermission();
        SendPoint.SendMsg(cfg.AdSdkInit);
        // Debug and staging are off. MainProxy.init, which creates the ad views and starts the
        // first loads, runs only after mediation config succeeds. On failure nothing retries and
        // no ad is set up.
        MiMoNewSdk.init(getApplicationContext(), cfg.appid, getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        MLog.d(TAG, "mediation config init success");
                        MainProxy.getInstance().init();
                    }

                    @Override
                    public void onFailed(int code) {
                        MLog.d(TAG, "mediation config init failed");
                    }
                });
    }

    private void requestPermission(){

        try {
            //6.0才用动态权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only WRITE_EXTERNAL_STORAGE is checked. When it is missing, both it and
                // READ_PHONE_STATE are requested with request code 100.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    SendPoint.SendMsg(cfg.RequestPermission);
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    , Manifest.permission.READ_PHONE_STATE,}
                            , 100);
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a permission problem does not stop SDK
            // init.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            // Only the last entry of grantResults is reported. For the two-permission request
            // above, that is the READ_PHONE_STATE result.
            SendPoint.SendMsg(cfg.CloserequestPermission,grantResults[grantResults.length-1]);
        }
        Log.i(TAG, "onRequestPermissionsResult"+requestCode);
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always opens the platform exit flow and is consumed here. The process is killed
        // only when the callback returns 10001.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    // 10001: 用户确认退出
                    if (code == 10001) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
