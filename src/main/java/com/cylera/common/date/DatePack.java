package com.cylera.common.date;

import java.util.Date;

/**
 * Mutable holder for a Date, so that a date can be passed back through a parameter.
 */
public class DatePack{
    /**
     * Public and mutable on purpose, so a callee can set the date it hands back; null until set.
     */
    public Date date;
    
    public DatePack() {}
    
    public DatePack(Date date) {
        this.date = date;
    }
}
