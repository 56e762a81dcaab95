/*
 * Starts the launcher activity named in the merged manifest and prints the tip text and both
 * button labels from the dialog it shows. Nothing is asserted.
 */
package com.valvatec;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches the app as Android does, through the launcher intent of its manifest, and
 * prints what the first screen shows. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher is looked up from the manifest, so this follows any change there without
        // naming a class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        // The latest dialog is the one shown during setup. If the launcher shows no dialog, this
        // is null and the lookups below throw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println(app.getClass().getName() + " started " + launcher.getName() + ", showing:");
        for (int id : new int[] {R.id.tv_privacy_tips, R.id.btn_exit, R.id.btn_enter}) {
            System.out.println("  " + ((TextView) dialog.findViewById(id)).getText());
        }
    }
}
