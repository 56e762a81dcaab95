// Stand-in for the ad mediation SDK's start options (the ad service is not part of this build).
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    private boolean debug;
    private boolean staging;

    public static class Builder {
        private final MIMOAdSdkConfig config = new MIMOAdSdkConfig();

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setStaging(boolean staging) {
            config.staging = staging;
            return this;
        }

        public MIMOAdSdkConfig build() {
            return config;
        }
    }
}
