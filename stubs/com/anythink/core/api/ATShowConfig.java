/* Stand-in for the ad SDK's show options: the scenario and a custom extra. */
package com.anythink.core.api;

public class ATShowConfig {
    private final String scenarioId;

    private ATShowConfig(String scenarioId) {
        this.scenarioId = scenarioId;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public static class Builder {
        private String scenarioId;

        public Builder scenarioId(String scenarioId) {
            this.scenarioId = scenarioId;
            return this;
        }

        /**
         * The extra is dropped here; the SDK keeps it for the show.
         */
        public Builder showCustomExt(String customExt) {
            return this;
        }

        public ATShowConfig build() {
            return new ATShowConfig(scenarioId);
        }
    }
}
