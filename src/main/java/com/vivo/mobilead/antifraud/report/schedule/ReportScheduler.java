package com.vivo.mobilead.antifraud.report.schedule;

/** The report policy that the anti-fraud server sends with a device id: how many, how often. */
public final class ReportScheduler {
    private static final ReportScheduler INSTANCE = new ReportScheduler();
    private volatile int threshold = -1;
    private volatile int intervalInSecond = -1;

    public static ReportScheduler getInstance() {
        return INSTANCE;
    }

    public void updatePolicy(int threshold, int intervalInSecond) {
        this.threshold = threshold;
        this.intervalInSecond = intervalInSecond;
    }
}
