// Part of the stand-in for the ad mediation SDK (the ad service is not part of this build): the
// plain views that its ads show.
package com.xiaomi.ad.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdViews {
    public static final int AD = 0xFFFFC107;
    public static final int CLOSE = 0xFF424242;
    public static final int DONE = 0xFF2E7D32;

    /** A solid block with one word: the ad itself (dark text on amber) or one of its buttons. */
    public static TextView block(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setBackgroundColor(color);
        view.setTextColor(color == AD ? Color.BLACK : Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    /** Shows a full-screen dialog with the ad above its buttons. */
    public static Dialog fullScreen(Activity activity, View ad, View... buttons) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(ad, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        for (View button : buttons) {
            layout.addView(button);
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }
}
