package com.cylera.common.date;

import java.util.Date;

/**
 * Time manager: the current time of the program. It follows the local clock corrected by the
 * difference to a reference clock (the server's time, see {@link #setCorrectDate(Date)}).
 */
public class TM {

    private static TM instance;

    /** Reference time minus local time, in milliseconds. */
    private volatile long correction = 0;

    protected TM() {
    }

    /**
     * Shared instance.
     */
    public static synchronized TM sI() {
        // Created on the first call; the method lock keeps two threads from making two instances.
        if (instance == null) {
            instance = new TM();
        }
        return instance;
    }

    /**
     * Sets the correct (reference) current date: from now on the time of this manager runs from
     * it.
     */
    public synchronized void setCorrectDate(Date correctDate) {
        // Keeps only the offset: a date 5000 ms ahead of the local clock gives correction 5000,
        // which is added to every later reading.
        correction = correctDate.getTime() - System.currentTimeMillis();
    }

    public synchronized long currentTimeMillis() {
        return System.currentTimeMillis() + correction;
    }

    public Date newDate() {
        return new Date(currentTimeMillis());
    }

    /**
     * As {@link #currentTimeMillis()}, without waiting for a correction being set.
     */
    public long fastCurrentTimeMillis() {
        // Reads the volatile offset without the lock, so it never waits for setCorrectDate.
        return System.currentTimeMillis() + correction;
    }

    public Date fastNewDate() {
        return new Date(fastCurrentTimeMillis());
    }
}
