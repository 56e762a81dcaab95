/*
 * Robolectric tests of the consent flow. The int hasShow_pri in the Par_Data preferences decides
 * whether the privacy dialog shows. Agreeing stores 1, sends its events and hands over to
 * MainActivity. Refusing sends an event and keeps the dialog up. Tapping a key phrase in the tips
 * opens that text, read from assets, in a full-height dialog. Each test starts with empty
 * preferences and its own EventServer.
 */
package com.valvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.ixdafen.MainActivity;
import com.unity3d.player.R;
import com.utility.EventServer;
import com.utility.cfg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    @Rule
    public final EventServer events = new EventServer();
    private PrivacyActivity activity;
    private Dialog dialog;

    private SharedPreferences prefs() {
        // The file and key that PrivacyActivity reads; they start empty in each test.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Par_Data", Context.MODE_PRIVATE);
    }

    /**
     * Builds a fresh PrivacyActivity and returns the styled tip text of the dialog it showed.
     * Callers then act on the activity and dialog fields that this sets.
     */
    private Spanned launch() {
        activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        return (Spanned) ((TextView) dialog.findViewById(R.id.tv_privacy_tips)).getText();
    }

    private void assertStartedMainActivity() {
        // The next started intent must target MainActivity, and the privacy activity must finish
        // itself.
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchShowsTipsAndAgreeEntersGame() throws Exception {
        Spanned tips = launch();
        // A limit of -1 keeps the empty end pieces, so 3 pieces means wyfzl appears exactly twice.
        assertEquals(3, tips.toString().split("wyfzl", -1).length);
        // Each phrase, brackets included, must carry a blue colour, an 18 dip size and exactly one
        // click span over its range.
        for (String key : new String[] {"《用户协议》", "《隐私政策》"}) {
            int start = tips.toString().indexOf(key);
            int end = start + key.length();
            assertEquals(activity.getColor(R.color.colorBlue),
                    tips.getSpans(start, end, ForegroundColorSpan.class)[0].getForegroundColor());
            AbsoluteSizeSpan size = tips.getSpans(start, end, AbsoluteSizeSpan.class)[0];
            assertTrue(size.getDip());
            assertEquals(18, size.getSize());
            assertEquals(1, tips.getSpans(start, end, ClickableSpan.class).length);
        }

        dialog.findViewById(R.id.btn_enter).performClick();
        // Agreeing stores 1; the read uses a default of 0.
        assertEquals(1, prefs().getInt("hasShow_pri", 0));
        assertStartedMainActivity();
        // Both events must arrive, in either order, since await searches the whole list.
        events.await(cfg.AgreePrivacy);
        events.await(cfg.loading_step1);
    }

    @Test
    public void refusingShowsTheDialogAgainAndStoresNothing() throws Exception {
        launch();
        // Refusing sends its event but leaves the dialog up and writes no key, not even 0.
        dialog.findViewById(R.id.btn_exit).performClick();
        events.await(cfg.RefusePrivacy);
        assertTrue(dialog.isShowing());
        assertFalse(prefs().contains("hasShow_pri"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void keyPhraseOpensItsTextFullScreen() throws Exception {
        Spanned tips = launch();
        int start = tips.toString().indexOf("《用户协议》");
        // Null is passed as the widget, so the span's click handler must not use its view
        // argument.
        tips.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(null);

        // The full text opens in an AlertDialog whose title is the phrase without its brackets.
        Dialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户协议", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        // The content must equal the asset file decoded as UTF-8, with nothing added.
        try (InputStream in = activity.getAssets().open("useragreement.txt")) {
            assertEquals(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                    ((TextView) shown.findViewById(R.id.tv_content)).getText().toString());
        }
        // The window height must be the full display height in pixels.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels,
                shown.getWindow().getAttributes().height);
    }

    @Test
    public void laterLaunchGoesStraightToTheGame() throws Exception {
        // commit() writes synchronously, so the flag is in place before the activity reads it.
        prefs().edit().putInt("hasShow_pri", 1).commit();
        activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // On a later launch no dialog is shown; the activity still sends loading_step1.
        assertNull(ShadowDialog.getLatestDialog());
        assertStartedMainActivity();
        events.await(cfg.loading_step1);
    }
}
