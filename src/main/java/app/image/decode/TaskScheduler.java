/*
 * Builds a ScheduledTask for a schedule id, attaches the task info and delay, and hands it to
 * EventDispatcher.schedule. scheduleDefault uses the fixed id 2300002.
 */
package app.image.decode;

import app.image.service.EventDispatcher;
import app.image.service.ScheduledTask;
import app.image.service.TaskInfo;

public class TaskScheduler {
    public static void scheduleTask(int scheduleId, TaskInfo taskInfo, long delayMins) {
        ScheduledTask alarm = new ScheduledTask(scheduleId);
        alarm.setTaskInfo(taskInfo);
        alarm.setDelay(delayMins);
    
        EventDispatcher.schedule(alarm);
    }

    public static void scheduleDefault(TaskInfo taskInfo, long delayMins) {
        scheduleTask(2300002, taskInfo, delayMins);
    }
}
