package io.flowup;

import android.app.Application;

/**
 * Stand-in for FlowUp: not the real library. The builder keeps what it is given; start() records
 * the last configuration started (process-wide) and collects nothing.
 */
public final class FlowUp {

    private static Application application;
    private static String apiKey;
    private static boolean forceReports;
    private static boolean started;

    private FlowUp() {
    }

    public static final class Builder {

        private final Application application;
        private String apiKey;
        private boolean forceReports;

        private Builder(Application application) {
            this.application = application;
        }

        public static Builder with(Application application) {
            return new Builder(application);
        }

        public Builder apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder forceReports(boolean forceReports) {
            this.forceReports = forceReports;
            return this;
        }

        /**
         * Only copies the builder's values into the static fields under the class lock; the real
         * FlowUp begins collecting and uploading metrics here.
         */
        public void start() {
            synchronized (FlowUp.class) {
                FlowUp.application = application;
                FlowUp.apiKey = apiKey;
                FlowUp.forceReports = forceReports;
                FlowUp.started = true;
            }
        }
    }
}
