/*
 * Holds one event's data for the agenda, which reads the start and end times to place it on days
 * and the title for a plain text row. It is built from millisecond values or from ready Calendar
 * objects. copy() goes through the copy constructor to make the rows for an event's later days.
 */
package com.talmelix.customcalendarlibrary.models;

import java.util.Calendar;

/**
 * Plain calendar event with a title, description, location, colour and start and end times;
 * extended by the app's drawable events.
 */
public class BaseCalendarEvent implements CalendarEvent {

    private long mId;
    private int mColor;
    private String mTitle;
    private String mDescription;
    private String mLocation;
    private Calendar mStartTime;
    private Calendar mEndTime;
    private boolean mAllDay;
    private String mDuration;

    /**
     * Event read from calendar-style columns: start and end in milliseconds, allDay 1 for an
     * all-day event.
     */
    public BaseCalendarEvent(long id, int color, String title, String description, String location,
                             long dateStart, long dateEnd, int allDay, String duration) {
        mId = id;
        mColor = color;
        mTitle = title;
        mDescription = description;
        mLocation = location;
        // Each time gets its own Calendar in the default time zone, set to the given milliseconds.
        mStartTime = Calendar.getInstance();
        mStartTime.setTimeInMillis(dateStart);
        mEndTime = Calendar.getInstance();
        mEndTime.setTimeInMillis(dateEnd);
        // Only 1 marks the event all-day; any other value gives false.
        mAllDay = allDay == 1;
        mDuration = duration;
    }

    /**
     * Keeps the given Calendar objects themselves; mId stays 0 and mDuration stays null.
     */
    public BaseCalendarEvent(String title, String description, String location, int color,
                             Calendar startTime, Calendar endTime, boolean allDay) {
        mTitle = title;
        mDescription = description;
        mLocation = location;
        mColor = color;
        mStartTime = startTime;
        mEndTime = endTime;
        mAllDay = allDay;
    }

    public BaseCalendarEvent(BaseCalendarEvent calendarEvent) {
        mId = calendarEvent.mId;
        mColor = calendarEvent.mColor;
        mTitle = calendarEvent.mTitle;
        mDescription = calendarEvent.mDescription;
        mLocation = calendarEvent.mLocation;
        // The copy shares the original's start and end Calendar objects rather than cloning them.
        mStartTime = calendarEvent.mStartTime;
        mEndTime = calendarEvent.mEndTime;
        mAllDay = calendarEvent.mAllDay;
        mDuration = calendarEvent.mDuration;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getLocation() {
        return mLocation;
    }

    @Override
    public Calendar getStartTime() {
        return mStartTime;
    }

    @Override
    public Calendar getEndTime() {
        return mEndTime;
    }

    @Override
    public CalendarEvent copy() {
        // Always builds a plain BaseCalendarEvent, so a subclass keeps its own type only by
        // overriding this.
        return new BaseCalendarEvent(this);
    }
}
