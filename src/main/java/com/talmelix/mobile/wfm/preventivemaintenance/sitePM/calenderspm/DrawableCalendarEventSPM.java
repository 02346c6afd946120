/*
 * A calendar event type that adds one integer, the drawable id, on top of the library's base
 * event. The renderer in this package reads that id to pick a sync-status icon for the row. All
 * three constructors pass their other values to the base class and then store the id.
 */
package com.talmelix.mobile.wfm.preventivemaintenance.sitePM.calenderspm;

import com.talmelix.customcalendarlibrary.models.BaseCalendarEvent;
import com.talmelix.customcalendarlibrary.models.CalendarEvent;

import java.util.Calendar;

public class DrawableCalendarEventSPM extends BaseCalendarEvent {
    /**
     * Read by the renderer: 0 shows the unsynced icon, 1 shows the synced icon, and any other
     * value hides the icon.
     */
    private int mDrawableId;

    public DrawableCalendarEventSPM(long id, int color, String title, String description, String location, long begin, long end, int allDay, String dateValue, int drawableId) {
        super(id, color, title, description, location, begin, end, allDay, dateValue);
        mDrawableId = drawableId;
    }

    public DrawableCalendarEventSPM(DrawableCalendarEventSPM event){
        super(event);
        mDrawableId = event.getDrawableId();
    }

    public DrawableCalendarEventSPM(String title, String description, String location, int color, Calendar startTime, Calendar endTime, boolean allDay, int drawableId) {
        super(title, description, location, color, startTime, endTime, allDay);
        mDrawableId = drawableId;
    }

    public int getDrawableId() {
        return mDrawableId;
    }

    public void setDrawableId(int drawableId) {
        mDrawableId = drawableId;
    }

    @Override
    public CalendarEvent copy() {
        // The copy constructor is used so the copy keeps this subtype and its drawable id, not
        // only the base event fields.
        return new DrawableCalendarEventSPM(this);
    }
}
