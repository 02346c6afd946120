/*
 * Calendar event that adds one integer, the drawable id, to the library's BaseCalendarEvent.
 * DrawableEventRendererDGM reads that id as a sync status: 0 shows the unsynced icon, 1 the synced
 * icon, and any other value hides the icon. The three constructors pass the base fields through
 * and then set the id, and copy goes through the copy constructor so that a copy keeps the id.
 */
package com.talmelix.mobile.wfm.preventivemaintenance.dgMainenance.calenderdgm;

import com.talmelix.customcalendarlibrary.models.BaseCalendarEvent;
import com.talmelix.customcalendarlibrary.models.CalendarEvent;

import java.util.Calendar;

public class DrawableCalendarEventDGM extends BaseCalendarEvent {

    /**
     * Sync-status code: 0, 1, or any other value, which means no icon.
     */
    private int mDrawableId;

    public DrawableCalendarEventDGM(long id, int color, String title, String description, String location,
                                 long startTimeInMillis, long endTimeInMillis, int startDay, String weekDays,
                                 int drawableId) {
        super(id, color, title, description, location, startTimeInMillis, endTimeInMillis, startDay, weekDays);
        mDrawableId = drawableId;
    }

    /**
     * Copies the base fields through super, then copies the drawable id from the source event.
     */
    public DrawableCalendarEventDGM(DrawableCalendarEventDGM drawableCalendarEventDgm) {
        super(drawableCalendarEventDgm);
        mDrawableId = drawableCalendarEventDgm.getDrawableId();
    }

    public DrawableCalendarEventDGM(String title, String description, String eventLocation,
                                 int color, Calendar startTime, Calendar endTime, boolean isAllDay, int drawableId) {
        super(title, description, eventLocation, color, startTime, endTime, isAllDay);
        mDrawableId = drawableId;
    }

    public int getDrawableId() {
        return mDrawableId;
    }

    public void setDrawableId(int drawableId) {
        mDrawableId = drawableId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public CalendarEvent copy() {
        // Returning this subclass is what lets a copy keep mDrawableId.
        return new DrawableCalendarEventDGM(this);
    }
}
