/*
 * A Runnable that carries an id, a delay in minutes and the work to do. Call setTaskInfo and
 * setDelay before the task goes to EventDispatcher.schedule.
 */
package app.image.service;

/**
 * A task due after a delay in minutes, handed to {@link EventDispatcher#schedule(ScheduledTask)}.
 */
public class ScheduledTask implements Runnable {
    private final int scheduleId;
    private TaskInfo taskInfo;
    private long delayMins;

    public ScheduledTask(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setTaskInfo(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    /**
     * The value is stored unchecked; schedule clamps negatives to 0.
     */
    public void setDelay(long delayMins) {
        this.delayMins = delayMins;
    }

    public long getDelay() {
        return delayMins;
    }

    @Override
    public void run() {
        // With no TaskInfo set, a run does nothing.
        if (taskInfo != null) {
            taskInfo.run(scheduleId);
        }
    }
}
