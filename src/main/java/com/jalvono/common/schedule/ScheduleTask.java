/*
 * A single-method callback that the scheduler invokes on its background thread.
 */
package com.jalvono.common.schedule;

/**
 * 定时任务
 */
public interface ScheduleTask {
    void execute();
}
