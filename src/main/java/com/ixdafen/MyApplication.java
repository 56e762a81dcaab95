/*
 * Initializes the game platform SDK when the process starts and gives analytics a user id that
 * persists across restarts. GetUserId reads a stored id from SharedPreferences or creates one,
 * then copies it into SendPoint.UserId. A new id is the MD5 hex of the Android ID joined with the
 * current timestamp, and it is saved at once. miSplashEnd is set once the platform reports that
 * its splash screen has ended.
 */
package com.ixdafen;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.utility.SendPoint;
import com.utility.cfg;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.security.MessageDigest;
import java.sql.Timestamp;
import java.util.List;

public class MyApplication extends Application{
    public static MiAppInfo appInfo;
    public static boolean miSplashEnd = false; //闪屏是否关闭

    @Override
    public void onCreate() {
        super.onCreate();
        appInfo=new MiAppInfo();
        appInfo.setAppId(cfg.appid);
        appInfo.setAppKey("YOUR_APP_KEY");
        // Runs before SDK init so SendPoint has an id for the SDKInit event.
        GetUserId();
        SendPoint.SendMsg(cfg.SDKInit);
        MiCommplatform.Init(this,appInfo, new OnInitProcessListener(){
            @Override
            public void finishInitProcess(List<String> nonProvinceCodes,int error) {
                Log.i("Demo", "Init success");
                Log.i("Demo1", "1");
            }

            @Override
            public void onMiSplashEnd() {//小米闪屏结束回调
                miSplashEnd = true;
            }
        });
        // The first call already committed an id, so this call reads it back and assigns the same
        // value.
        GetUserId();
    }
    void GetUserId()
    {
        // The id lives in a private preferences file also named UserId, so it survives restarts
        // until app data is cleared.
        SharedPreferences preferences =getBaseContext().getSharedPreferences("UserId", Context.MODE_PRIVATE);

        String UserId = preferences.getString("UserId", null);
        String AndroidId = Settings.System.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        if(UserId==null)
        {
            // The timestamp makes ids differ between installs on the same device. commit writes
            // synchronously, so the id is stored before this method returns.
            UserId=MD5(AndroidId+getNowTimestamp());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("UserId", UserId);
            editor.commit();
        }
        SendPoint.UserId=UserId;
        Log.i("", "!!!!!!+UserId"+UserId);
    }
    /**
     * Returns 32 lowercase hex characters, two per digest byte, or null if hashing throws. For
     * example, byte -1 becomes 255 and then "ff", and byte 10 becomes "0a". getBytes uses the
     * platform default charset.
     */
    public static String MD5(String input) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(input.getBytes());
            //获取摘要后的字节数组
            byte[] digest = messageDigest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int number = digest[i];
                //负数加256转为0~255的无符号值
                if (number < 0) {
                    number += 256;
                }
                //小于16时补一个0，保证每个字节两位十六进制
                if (number < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(number));
            }
            //返回十六进制结果
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public static String getNowTimestamp(){
        // Timestamp.toString gives local time in the form yyyy-mm-dd hh:mm:ss with fractional
        // seconds.
        return new Timestamp(System.currentTimeMillis()).toString();
    }

}
