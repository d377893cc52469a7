/*
 * Holds three task lists and, on each doSchedule call, runs them one after another on a single
 * background thread: the daily tasks first, then the monthly ones if the stored month string
 * differs from the current one, then the weekly ones if a calendar week has passed since the
 * stored weekly time. The stamps are read and written through BaseApplication. clear empties the
 * lists and sets a shared flag that stops a running pass before its next task, while a task
 * already executing finishes.
 */
package com.jalvono.common.schedule;

import com.jalvono.common.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 调度中心
 * 将所有的定时任务（比如：每次都调度，一周一次，一月一次）添加到这里，详见{@link ScheduleTask}
 */
public class ScheduleManager {
    private static final ScheduleManager sInstance = new ScheduleManager();
    // 每次都要调度的任务
    private CopyOnWriteArrayList<ScheduleTask> mDailyTasks;
    // 每一周只需要调度一次的任务
    private CopyOnWriteArrayList<ScheduleTask> mWeekTasks;
    // 每个月只需要调度一次的任务
    private CopyOnWriteArrayList<ScheduleTask> mMonthTasks;
    // 任务打断此时还没被调度到的任务
    private AtomicBoolean mIsIntercepted;
    /**
     * One thread runs the submitted passes in order, so two doSchedule calls never overlap; a
     * second pass waits in the queue until the first ends.
     */
    private ExecutorService mExecutor;

    public static ScheduleManager getInstance() {
        return sInstance;
    }

    public ScheduleManager() {
        mDailyTasks = new CopyOnWriteArrayList<>();
        mWeekTasks = new CopyOnWriteArrayList<>();
        mMonthTasks = new CopyOnWriteArrayList<>();

        mIsIntercepted = new AtomicBoolean(false);
        mExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    public void addDaily(ScheduleTask task) {
        mDailyTasks.add(task);
    }

    public void addWeekly(ScheduleTask task) {
        mWeekTasks.add(task);
    }

    public void addMonthly(ScheduleTask task) {
        mMonthTasks.add(task);
    }

    public void doSchedule() {
        // The flag is reset before submitting so that a pass started after clear is not stopped at
        // once; it is read before each task, never during one.
        mIsIntercepted.set(false);
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // Iteration runs over a snapshot of the copy-on-write list, so adding or clearing
                // during a pass raises no exception and cleared tasks would still run; the
                // interception check is what stops them.
                for (ScheduleTask task : mDailyTasks) {
                    if (mIsIntercepted.get()) return;
                    task.execute();
                }

                // Each check writes its new stamp while it is evaluated, so the stamp is saved
                // even if the loop below is stopped partway; if the daily loop returns first, the
                // check is never reached and the stamp stays as it was.
                if (isNeedMonthlyUpdate()) {
                    for (ScheduleTask task : mMonthTasks) {
                        if (mIsIntercepted.get()) return;
                        task.execute();
                    }
                }

                if (isNeedWeeklyUpdate()) {
                    for (ScheduleTask task : mWeekTasks) {
                        if (mIsIntercepted.get()) return;
                        task.execute();
                    }
                }
            }
        });
    }

    private boolean isNeedDailyUpdate() {
        String previous = BaseApplication.getInstance().getDailyTimeStamp();
        String current = getCurrentTimeStamp("yyyyMMdd");
        BaseApplication.getInstance().setDailyTimeStamp(current);
        return !previous.equalsIgnoreCase(current);
    }

    private boolean isNeedMonthlyUpdate() {
        String previous = BaseApplication.getInstance().getMonthlyTimeStamp();
        String current = getCurrentTimeStamp("yyyyMM");
        BaseApplication.getInstance().setMonthlyTimeStamp(current);
        return !previous.equalsIgnoreCase(current);
    }

    private boolean isNeedWeeklyUpdate() {
        long timeStamp = BaseApplication.getInstance().getWeeklyTimeStamp();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        // The weekly tasks are due one calendar week after the stored millisecond time, compared
        // in whole seconds: a stamp from Monday 10:00 returns true from the next Monday 10:00 on,
        // and the stamp then moves to now.
        calendar.add(Calendar.WEEK_OF_YEAR,1);
        long current = (System.currentTimeMillis()/1000);
        boolean isNeed = current >= (calendar.getTimeInMillis() / 1000);
        if (isNeed) {
            BaseApplication.getInstance().setWeeklyTimeStamp(System.currentTimeMillis());
        }
        return isNeed;
    }

    private String getCurrentTimeStamp(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    public void clear() {
        mIsIntercepted.set(true);

        mDailyTasks.clear();
        mWeekTasks.clear();
        mMonthTasks.clear();
    }
}
