/*
 * Extends the calendar library's event with a drawable id and a filling type.
 * DrawableEventRendererFuel reads the drawable id as the sync icon and shows an extra icon when
 * the filling type is 2. copy() goes through the copy constructor, so a copied event keeps both
 * extra fields.
 */
package com.talmelix.mobile.wfm.energy.fuelLog;

import com.talmelix.customcalendarlibrary.models.BaseCalendarEvent;
import com.talmelix.customcalendarlibrary.models.CalendarEvent;

import java.util.Calendar;

// Item to show on calendar
public class DrawableCalendarEventFuel extends BaseCalendarEvent
{
    private int mDrawableId;
    private int mFillingType;

    /**
     * This constructor leaves mFillingType at 0, so the renderer hides the filling-type icon for
     * such events.
     */
    public DrawableCalendarEventFuel(long id, int color, String title, String description, String location, long dtStart, long dtEnd, int allDay, String duration, int drawableId) {
        super(id, color, title, description, location, dtStart, dtEnd, allDay, duration);
        mDrawableId = drawableId;
    }

    public DrawableCalendarEventFuel(String referenceNumber, String siteId, String location, int color, Calendar startTime, Calendar endTime, boolean allDay, int drawableId, int fillingType)
    {
        super(referenceNumber, siteId, location, color, startTime, endTime, allDay);
        mDrawableId = drawableId;
        mFillingType = fillingType;
    }


    public DrawableCalendarEventFuel(DrawableCalendarEventFuel event)
    {
        super(event);
        // Both extra fields are copied here; the base fields come from super(event).
        mDrawableId = event.getDrawableId();
        mFillingType = event.getmFillingType();
    }

    public int getmFillingType()
    {
        return mFillingType;
    }

    public void setmFillingType(int mFillingType)
    {
        this.mFillingType = mFillingType;
    }

    public int getDrawableId()
    {
        return mDrawableId;
    }

    public void setDrawableId(int drawableId) {
        mDrawableId = drawableId;
    }

    @Override
    public CalendarEvent copy()
    {
        return new DrawableCalendarEventFuel(this);
    }
}
