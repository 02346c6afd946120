package com.talmelix.customcalendarlibrary.render;

import android.view.View;

import com.talmelix.customcalendarlibrary.models.CalendarEvent;

/**
 * Draws the agenda row of one event class: the agenda inflates getEventLayout() for each event
 * whose class is getRenderType() and hands the row view and the event to render().
 */
public abstract class EventRenderer<T extends CalendarEvent> {

    public abstract void render(View view, T event);

    public abstract int getEventLayout();

    public abstract Class<T> getRenderType();
}
