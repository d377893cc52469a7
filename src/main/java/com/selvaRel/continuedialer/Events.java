/*
 * Event types for the EventBus. DialFinishedEvent reports that redialing stopped and how many
 * dials were made.
 */
package com.selvaRel.continuedialer;

public class Events {
    public static class DialFinishedEvent{
        public boolean isFinished;
        public int count;

        public DialFinishedEvent(boolean isFinished, int count)
        {
            this.isFinished = isFinished;
            this.count = count;
        }
    }
}
