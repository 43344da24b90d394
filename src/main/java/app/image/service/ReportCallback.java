package app.image.service;

public interface ReportCallback {
    /**
     * Called once the event has been recorded, with the number of times it has been seen.
     */
    void onReported(int eventId, int count);
}
