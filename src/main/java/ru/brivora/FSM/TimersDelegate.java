/*
 * Schedules or cancels a timer identified by an integer id, with the delay given in milliseconds;
 * EMPTY ignores both calls.
 */
package ru.brivora.FSM;

public interface TimersDelegate {

    void scheduleTimer(int id, long delayMS);
    void cancelTimer(int id);

    public static TimersDelegate EMPTY = new TimersDelegate() {
        @Override
        public void scheduleTimer(int id, long delayMS) {

        }

        @Override
        public void cancelTimer(int id) {

        }
    };
}
