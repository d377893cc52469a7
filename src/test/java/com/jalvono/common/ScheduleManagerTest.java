package com.jalvono.common;

import static org.junit.Assert.assertEquals;

import com.jalvono.common.schedule.ScheduleManager;
import com.jalvono.common.schedule.ScheduleTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Job 11: daily tasks every round, monthly and weekly ones when due, in order on one thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleManagerTest {
    private final List<String> mRan = Collections.synchronizedList(new ArrayList<String>());
    private final List<Thread> mThreads = Collections.synchronizedList(new ArrayList<Thread>());

    @Test
    public void dailyTasksRunEveryRoundAndTheOthersWhenDue() throws Exception {
        ScheduleManager manager = new ScheduleManager();
        manager.addWeekly(task("weekly"));
        manager.addMonthly(task("monthly"));
        manager.addDaily(task("daily1"));
        manager.addDaily(task("daily2"));
        manager.doSchedule();
        manager.doSchedule();
        awaitRan(6);
        assertEquals(Arrays.asList("daily1", "daily2", "monthly", "weekly", "daily1", "daily2"), mRan);
        assertEquals(1, new HashSet<>(mThreads).size());
    }

    @Test
    public void aWeeklyTaskWaitsAWeekFromItsLastRun() throws Exception {
        long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        BaseApplication.getInstance().setWeeklyTimeStamp(twoDaysAgo);
        ScheduleManager manager = new ScheduleManager();
        manager.addWeekly(task("weekly"));
        manager.addDaily(task("daily"));
        manager.doSchedule();
        awaitRan(1);
        assertEquals(Collections.singletonList("daily"), mRan);
        assertEquals(twoDaysAgo, BaseApplication.getInstance().getWeeklyTimeStamp());
    }

    @Test
    public void clearStopsTheRoundBeforeItsNextTask() throws Exception {
        final ScheduleManager manager = new ScheduleManager();
        manager.addDaily(new ScheduleTask() {
            @Override
            public void execute() {
                mRan.add("first");
                manager.clear();
            }
        });
        manager.addDaily(task("second"));
        manager.addMonthly(task("monthly"));
        manager.doSchedule();
        awaitRan(1);
        assertEquals(Collections.singletonList("first"), mRan);
    }

    private ScheduleTask task(final String name) {
        return new ScheduleTask() {
            @Override
            public void execute() {
                mRan.add(name);
                mThreads.add(Thread.currentThread());
            }
        };
    }

    /**
     * Waits for that many tasks, and a little longer for any task that should not run.
     */
    private void awaitRan(int count) throws InterruptedException {
        for (int i = 0; i < 100 && mRan.size() < count; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
    }
}
