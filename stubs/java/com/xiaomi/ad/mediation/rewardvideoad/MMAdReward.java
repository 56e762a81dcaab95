// Stand-in for the ad mediation SDK's reward (the ad service is not part of this build).
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
