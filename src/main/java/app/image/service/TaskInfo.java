package app.image.service;

/**
 * The work that a {@link ScheduledTask} runs when it is due.
 */
public interface TaskInfo {
    void run(int scheduleId);
}
