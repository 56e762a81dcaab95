/*
 * Constants only, with no behaviour of their own. The tests pass appid to MiMoNewSdk.init, and
 * EventServer.await matches the event names against the evt query parameter of each tracking
 * request, so changing a value changes what the tests expect to receive.
 */
package com.utility;

/**
 * The ids handed to the game-center and ad SDKs, and the analytics event names sent through
 * SendPoint.
 */
public class cfg {
    public static final String appid = "YOUR_APP_ID";
    public static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";
    public static final String INTERSTITIAL_POS_ID = "YOUR_INTERSTITIAL_POS_ID";
    public static final String NATIVEBANNER_POS_ID = "YOUR_NATIVEBANNER_POS_ID";
    public static final String NATIVEADPAGE_POS_ID = "YOUR_NATIVEADPAGE_POS_ID";
    public static final String REWARD_POS_ID = "YOUR_REWARD_POS_ID";

    /**
     * Each event name equals its own identifier, so the evt string in a request reads the same as
     * the constant. MainActivityTest and PrivacyActivityTest wait for these exact strings.
     */
    public static final String SDKInit = "SDKInit";
    public static final String LoginStart = "LoginStart";
    public static final String LoginSuccess = "LoginSuccess";
    public static final String LoginFail = "LoginFail";
    public static final String AdSdkInit = "AdSdkInit";
    public static final String RequestPermission = "RequestPermission";
    public static final String CloserequestPermission = "CloserequestPermission";
    public static final String InterstitialShow = "InterstitialShow";
    public static final String InterstitialClick = "InterstitialClick";
    public static final String loading_step1 = "loading_step1";
    public static final String RefusePrivacy = "RefusePrivacy";
    public static final String AgreePrivacy = "AgreePrivacy";
}
