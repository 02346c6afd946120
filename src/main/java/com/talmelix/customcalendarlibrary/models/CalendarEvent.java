package com.talmelix.customcalendarlibrary.models;

import java.util.Calendar;

/**
 * An event shown by the agenda on every day from its start day to its end day.
 */
public interface CalendarEvent {

    Calendar getStartTime();

    Calendar getEndTime();

    /**
     * Returns a copy of the event, used for the rows of the second and later days of an event that
     * spans several days; subclasses override it to keep their own fields.
     */
    CalendarEvent copy();
}
