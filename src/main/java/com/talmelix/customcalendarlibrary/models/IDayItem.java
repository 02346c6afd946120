package com.talmelix.customcalendarlibrary.models;

import java.util.Calendar;

/**
 * One day of the agenda, handed to the picker controller when the day is tapped.
 */
public interface IDayItem {

    /**
     * The day, at midnight.
     */
    Calendar getDate();
}
