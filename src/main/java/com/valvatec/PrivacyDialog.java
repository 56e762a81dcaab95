/*
 * Sets dialog_privacy as the content of the given context's dialog; the tests then find
 * tv_privacy_tips, btn_enter and btn_exit in it.
 */
package com.valvatec;

import android.app.Dialog;
import android.content.Context;

import com.unity3d.player.R;

/**
 * The consent dialog. Its views exist as soon as it is constructed, so PrivacyActivity can look
 * them up before show().
 */
public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_privacy);
    }
}
