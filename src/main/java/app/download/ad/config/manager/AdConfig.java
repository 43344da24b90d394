package app.download.ad.config.manager;

/** The ad settings of a run: enabled when built in test mode. */
public class AdConfig {
    private final boolean enabled;

    private AdConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class AdConfigBuilder {
        private Boolean testMode;

        public AdConfigBuilder reset() {
            testMode = null;
            return this;
        }

        public AdConfigBuilder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        /** Fills what was not set with the defaults: test mode off. */
        public AdConfigBuilder applyDefaults() {
            if (testMode == null) {
                testMode = false;
            }
            return this;
        }

        public AdConfig build() {
            return new AdConfig(testMode != null && testMode);
        }
    }
}
