/*
 * Robolectric tests that build MainActivity fresh for each test and then drive it the way the app
 * and Unity do. The test first accepts or cancels the login AlertDialog, then calls MainProxy,
 * then checks views, toasts and dialogs. The EventServer rule records the tracking requests, and
 * the stub UnityPlayer logs the messages sent to the game. Ad loads are answered through posts to
 * the main looper, so most checks call idle() first. The ad singletons are static, which is why
 * start() clears them before each build.
 */
package com.ixdafen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Ralleren.BannerActivity;
import com.Ralleren.FullScreenInterstitialActivity;
import com.Ralleren.NativeBannerActivity;
import com.Ralleren.NativePageActivity;
import com.Ralleren.RewardVideoDemoActivity;
import com.utility.EventServer;
import com.utility.cfg;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** MainActivity as the app starts it, then Unity's calls by name on MainProxy. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final EventServer events = new EventServer();
    private MainActivity activity;
    /**
     * The proxy singleton is kept across tests; start() resets only the ad singletons.
     */
    private final MainProxy proxy = MainProxy.getInstance();

    @Before
    public void start() {
        // The ad singletons outlive a test; each test starts from a fresh app.
        NativeBannerActivity.instance = null;
        NativePageActivity.instance = null;
        FullScreenInterstitialActivity.instance = null;
        RewardVideoDemoActivity.instance = null;
        BannerActivity.instance = null;
        // setup() takes the activity through create, start, resume and visible, so the login
        // AlertDialog that the tests click is already showing.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper, including the Handler posts through which
        // the stub AdLoader answers loads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(int button) {
        // Acts only on the most recent AlertDialog, so the dialog meant must be the last one
        // shown. The idle lets any work the button posts to the main thread run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly. It
     * returns null when nothing matches, which callers use to tell whether an ad is on screen.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View onScreen(String text) {
        // Searches only the activity's own window, so views in separate dialogs are not found
        // here.
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Unity calls MainProxy from its own thread, which has no message loop. */
    private static void onUnityThread(Runnable call) throws Exception {
        // get() blocks the test until the call ends and rethrows anything it threw, wrapped in an
        // ExecutionException.
        FutureTask<Void> task = new FutureTask<>(call, null);
        new Thread(task).start();
        task.get();
    }

    private static String unityCalls() {
        StringBuilder calls = new StringBuilder();
        // The stub logs one line per UnitySendMessage under the Unity tag, so this string lists
        // the calls in the order they were made.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            calls.append(item.msg).append('\n');
        }
        return calls.toString();
    }

    @Test
    public void loginStartsTheAdSdk() throws Exception {
        // The stub UnityPlayerActivity sets currentActivity in its onCreate, which MainActivity's
        // creation reaches.
        assertSame(activity, com.unity3d.player.UnityPlayer.currentActivity);
        click(DialogInterface.BUTTON_POSITIVE);
        events.await(cfg.LoginSuccess);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The code 100 and this permission array are passed back unchanged to
        // onRequestPermissionsResult below.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        events.await(cfg.RequestPermission);
        events.await(cfg.AdSdkInit);
        assertTrue(FullScreenInterstitialActivity.getInstance().isReady);
        assertTrue(RewardVideoDemoActivity.getInstance().isReady);

        // The results array is {0, -1}, that is granted then denied. The event is expected with
        // par1=-1 and par2=0.
        activity.onRequestPermissionsResult(100, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(events.await(cfg.CloserequestPermission).endsWith("&par1=-1&par2=0"));
    }

    @Test
    public void cancelledLoginClosesTheGame() throws Exception {
        click(DialogInterface.BUTTON_NEGATIVE);
        events.await(cfg.LoginFail);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // isFinishing shows that finish() was called after the failed login.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeExiting() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown must consume the back key by returning true, and show a confirmation dialog
        // instead.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        click(DialogInterface.BUTTON_POSITIVE);
        // A positive answer kills the process. ShadowProcess only records the kill, so the test
        // keeps running.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void nativeBannerShowsHidesAndCloses() throws Exception {
        click(DialogInterface.BUTTON_POSITIVE);
        proxy.showBannerAd();
        idle();
        // The stub puts its ad row into the container from the load config, so two parents up from
        // the 广告 text is that container.
        ViewGroup strip = (ViewGroup) onScreen("广告").getParent().getParent();
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Child 1 of the container is not the stub's 关闭, which sits inside the ad row. It is
        // another view of the container and must have a background.
        View close = strip.getChildAt(1);
        assertNotNull(close.getBackground());

        proxy.HideBanner();
        // HideBanner takes effect with no idle, so it does its work on the calling main thread.
        assertEquals(View.INVISIBLE, strip.getVisibility());
        // An ad that loads while hidden shows on the reshow.
        proxy.showBannerAd();
        idle();
        proxy.ReshowBanner();
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertNotNull(onScreen("广告"));
        close.performClick();
        assertEquals(View.INVISIBLE, strip.getVisibility());

        // 30 s after the close a new ad shows, and no earlier rotation replaces it 10 s later.
        long closed = System.currentTimeMillis();
        View next = null;
        // Real wall-clock sleeps with idles in between, so the timers under test must fire on the
        // main looper as real time passes. This test takes over 41 s.
        while (System.currentTimeMillis() - closed < 41_000) {
            Thread.sleep(100);
            idle();
            next = next == null ? onScreen("广告") : next;
        }
        assertNotNull(next);
        // It is the same view object, so the first ad that appeared was never removed or replaced.
        assertSame(next, onScreen("广告"));
    }

    @Test
    public void nativePageShowsAndHides() {
        click(DialogInterface.BUTTON_POSITIVE);
        // Called twice on purpose: the container below must still hold one ad, so a repeated show
        // does not stack views.
        proxy.showNative();
        proxy.showNative();
        idle();
        View ad = onScreen("广告");
        ViewGroup container = (ViewGroup) ad.getParent();
        assertEquals(1, container.getChildCount());
        // The page container must keep 100 px of bottom padding under the ad.
        assertEquals(100, container.getPaddingBottom());
        View strip = (View) container.getParent();
        assertEquals(View.VISIBLE, strip.getVisibility());

        proxy.HideNative();
        assertEquals(View.INVISIBLE, strip.getVisibility());
        // Hiding removes the ad view from the container as well as hiding the strip.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialShowsThenCoolsDown() throws Exception {
        click(DialogInterface.BUTTON_POSITIVE);
        proxy.ShowInterstitial();
        // The stub interstitial is a plain Dialog, not an AlertDialog, hence ShadowDialog here.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        events.await(cfg.InterstitialShow);

        // 关闭 dismisses the stub dialog and reports onAdClosed. After the idle the next load has
        // answered, so isReady is true again.
        withText(shown.getWindow().getDecorView(), "关闭").performClick();
        idle();
        assertFalse(shown.isShowing());
        assertTrue(FullScreenInterstitialActivity.getInstance().isReady);
        proxy.ShowInterstitial();
        // Even with an ad ready, a show right after a close opens no new dialog: the latest dialog
        // is still the closed one.
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rewardedVideoAnswersUnity() throws Exception {
        click(DialogInterface.BUTTON_POSITIVE);
        proxy.ShowRewardedVideo("lvl");
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "看完").performClick();
        // The reward event's name is the tag followed by onAdReward, e.g. lvl gives lvlonAdReward.
        events.await("lvlonAdReward");
        assertTrue(unityCalls().contains("SDKProxy._rewardVideoComplete"));
        assertFalse(unityCalls().contains("_rewardVideoError"));

        // The closed ad's successor is still loading: not ready.
        onUnityThread(() -> proxy.ShowRewardedVideo("lvl"));
        assertTrue(unityCalls().contains("SDKProxy._rewardVideoError"));
        idle();
        assertEquals("广告加载中,请稍候......", ShadowToast.getTextOfLatestToast());

        // Cleared so that the exact comparison below sees only the calls made by the skip path.
        ShadowLog.clear();
        proxy.ShowRewardedVideo("lvl");
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "跳过").performClick();
        // Skipping sends only the error call, with an empty message and no completion call.
        assertEquals("UnitySendMessage SDKProxy._rewardVideoError()\n", unityCalls());
    }

    @Test
    public void bottomBannerIsPinnedBelowTheGame() {
        click(DialogInterface.BUTTON_POSITIVE);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Counted first so the check below can show that two fetches add exactly one view.
        int views = content.getChildCount();
        BannerActivity.getInstance().fetchAd();
        idle();
        // A refetch, as after an error or a dismiss, keeps one banner.
        BannerActivity.getInstance().fetchAd();
        idle();
        assertEquals(views + 1, content.getChildCount());
        View container = (View) onScreen("广告").getParent().getParent();
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // The height is the screen width divided by 6.4, rounded, plus 50. For example, a 320 px
        // wide screen gives 50 + 50 = 100.
        assertEquals(Math.round(size.x / 6.4f) + 50, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
    }

    @Test
    public void adLoadBeforeTheSdkStartsIsRetried() throws Exception {
        RewardVideoDemoActivity ad = RewardVideoDemoActivity.getInstance();
        ad.fetchAd();
        idle();
        // The stub AdLoader answers with an error while the SDK has not started in this app.
        assertFalse(ad.isReady);

        MiMoNewSdk.init(activity, cfg.appid, "wyfzl", new MIMOAdSdkConfig.Builder().build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailed(int code) {
                    }
                });
        // Polls for up to 5 s (50 × 100 ms), idling each time so that a retry scheduled on the
        // main looper can run and load.
        for (int i = 0; i < 50 && !ad.isReady; i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(ad.isReady);
    }
}
