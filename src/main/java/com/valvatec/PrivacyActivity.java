/*
 * Gates app startup on a one-time consent prompt. On create it reads a stored flag and either goes
 * straight to MainActivity or shows a PrivacyDialog whose text has two tappable key phrases.
 * Tapping a phrase loads a text file from assets and shows it in a full-screen AlertDialog.
 * Agreeing sends a tracking event, opens MainActivity and stores the flag in the Par_Data
 * preferences so later launches skip the prompt. Refusing sends a different event and keeps the
 * prompt up.
 */
package com.valvatec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixdafen.MainActivity;
import com.unity3d.player.R;
import com.utility.SendPoint;
import com.utility.cfg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class PrivacyActivity extends Activity {
    PrivacyDialog dialog;

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // 0 is the default when nothing has been stored, and it shows the prompt;
            // saveStoreInfo writes 1, so later launches jump straight on.
            int hasShowpri=getStoreInfo();
            if(hasShowpri>0)
            {
                jumpToMainActivity();
            }else
            {
                showPrivacy();
            }
        }

    private int getStoreInfo() {
        //存储
        SharedPreferences sharedPreferences = getSharedPreferences("Par_Data", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("hasShow_pri",0);
    }

    // 跳转主页面
    public void jumpToMainActivity() {
        // The loading_step1 event is sent on both paths, whether consent was stored earlier or was
        // just given.
        SendPoint.SendMsg(cfg.loading_step1);
        startActivity(new Intent(this, MainActivity.class));
        // finish() removes this activity, so Back from MainActivity does not return to the prompt.
        finish();
    }

    private void showPrivacy() {

        PrivacyDialog dialog = new PrivacyDialog(this);
        TextView tvPrivacyTips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView tvExit = dialog.findViewById(R.id.btn_exit);
        TextView tvEnter = dialog.findViewById(R.id.btn_enter);
        dialog.show();


        //加载内容
        String app_name = getResources().getString(R.string.app_name);
        // The privacy_tips string takes the app name twice, once for each format placeholder.
        String content = String.format(getResources().getString(R.string.privacy_tips), app_name, app_name);
        tvPrivacyTips.setText(content);

        //设置部分文字点击事件
        String userAgreement = getResources().getString(R.string.privacy_tips_key1);
        String privacyPolicy = getResources().getString(R.string.privacy_tips_key2);
        // Both key phrases must occur in the formatted text, because indexOf returns -1 otherwise
        // and setSpan rejects a negative start; only the first occurrence of each is styled.
        int userAgreementStart = content.indexOf(userAgreement);
        int privacyPolicyStart = content.indexOf(privacyPolicy);
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), userAgreementStart, userAgreementStart + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The size is 18 density-independent pixels because the second argument is true.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true),userAgreementStart, userAgreementStart + userAgreement.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true),privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置点击
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showPrivacyText("useragreement.txt", "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//不显示下划线
            }
        }, userAgreementStart, userAgreementStart + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        showPrivacyText("privacy.txt", "隐私政策");
                    }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//不显示下划线
            }
                }, privacyPolicyStart, privacyPolicyStart + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tvPrivacyTips.setHighlightColor(Color.TRANSPARENT);//不显示选中背景
        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        // The spanned text replaces the plain text set earlier, and the ClickableSpans only
        // receive taps because LinkMovementMethod is installed.
        tvPrivacyTips.setText(spannableString);


        // PrivacyDialog宽高
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // 宽为屏幕宽的0.8
        p.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(p);


        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SendPoint.SendMsg(cfg.RefusePrivacy);
                // Showing the dialog again right after dismissing it means refusing only records
                // the event, and the prompt stays open.
                dialog.show();
            }
        });

        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SendPoint.SendMsg(cfg.AgreePrivacy);
                jumpToMainActivity();
                // This runs after jumpToMainActivity has called finish(), which only schedules
                // teardown, so the flag is still written during this click.
                saveStoreInfo();
            }
        });

    }

    private void saveStoreInfo() {
        //存储
        SharedPreferences sharedPreferences = getSharedPreferences( "Par_Data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("hasShow_pri", 1);
        // commit() writes synchronously, so the flag is stored before this method returns.
        editor.commit();
    }

    /**
     * 获取asset资源目录下的文件内容
     */
    public String initAssets(String name){
        String str=null;
        try (InputStream in = getAssets().open(name)) {
            // str stays null when the asset cannot be opened; try-with-resources closes the stream
            // on both paths.
            str = getString(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Decodes the stream as UTF-8 line by line and adds a newline after each line, so lines "a"
     * and "b" give "a\nb\n" and an empty stream gives "". Read errors are printed and the text
     * read so far is returned; closing the stream is left to the caller.
     */
    public static String getString(InputStream in) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(in, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    public void showPrivacyText(String fileName, String title)
    {

        String ret=initAssets(fileName);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        tvContent.setText(ret);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .show();
        DisplayMetrics displayMetrics =new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The dialog is stretched to the full display width and height, and its window background
        // is made transparent, so only the inflated layout's own background shows.
        layoutParams.width = displayMetrics.widthPixels;
        layoutParams.height= displayMetrics.heightPixels;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


}
