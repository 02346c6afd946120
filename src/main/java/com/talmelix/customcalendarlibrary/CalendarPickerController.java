package com.talmelix.customcalendarlibrary;

import com.talmelix.customcalendarlibrary.models.CalendarEvent;
import com.talmelix.customcalendarlibrary.models.IDayItem;

import java.util.Calendar;

/**
 * Receives what the user does on an AgendaCalendarView: a tapped day, a tapped event, and the day
 * the agenda list has been scrolled to.
 */
public interface CalendarPickerController {

    void onDaySelected(IDayItem dayItem);

    void onEventSelected(CalendarEvent event);

    void onScrollToDate(Calendar calendar);
}
