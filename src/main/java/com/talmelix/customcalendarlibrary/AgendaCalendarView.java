package com.talmelix.customcalendarlibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talmelix.customcalendarlibrary.models.BaseCalendarEvent;
import com.talmelix.customcalendarlibrary.models.CalendarEvent;
import com.talmelix.customcalendarlibrary.models.IDayItem;
import com.talmelix.customcalendarlibrary.render.EventRenderer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Agenda of the custom calendar library: a month calendar (shown through enableCalenderView) above
 * a list that holds, day by day from the minimum to the maximum date given to init, a header row
 * for the day followed by one row for each event of that day. An event row is inflated from the
 * layout of the EventRenderer registered for the event's class and filled by that renderer.
 * Tapping a day header or picking a day on the month calendar reports the day to the
 * CalendarPickerController, tapping an event row reports the event, and scrolling the list
 * reports the day at its top.
 */
public class AgendaCalendarView extends LinearLayout {

    private static final int TYPE_DAY = 0;
    private static final int TYPE_PLAIN_EVENT = 1;
    /**
     * Event rows drawn by a renderer use this plus the renderer's index as their view type.
     */
    private static final int TYPE_FIRST_RENDERER = 2;

    private final CalendarView mCalendarView;
    private final RecyclerView mAgendaList;
    private final LinearLayoutManager mLayoutManager;
    private final AgendaAdapter mAdapter = new AgendaAdapter();

    /**
     * One renderer per event class; adding a renderer for a class already present replaces it.
     */
    private final List<EventRenderer<?>> mRenderers = new ArrayList<>();

    /**
     * The list rows in order: a DayItem for each day header and a CalendarEvent for each event row.
     */
    private final List<Object> mRows = new ArrayList<>();

    private CalendarPickerController mCalendarPickerController;
    private SimpleDateFormat mDayFormat = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault());
    private IDayItem mScrolledDay;

    public AgendaCalendarView(Context context) {
        this(context, null);
    }

    public AgendaCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mCalendarView = new CalendarView(context);
        mCalendarView.setVisibility(GONE);
        mCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                Calendar date = Calendar.getInstance();
                date.clear();
                date.set(year, month, dayOfMonth);
                selectDay(date);
            }
        });
        addView(mCalendarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mAgendaList = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context);
        mAgendaList.setLayoutManager(mLayoutManager);
        mAgendaList.setAdapter(mAdapter);
        mAgendaList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                reportScrolledDay();
            }
        });
        addView(mAgendaList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * Fills the agenda with every day from minDate to maxDate and the events falling on each of
     * them, and scrolls to today when today is in the range. The events are read now; later
     * changes to the list show only after the next init.
     */
    public void init(List<CalendarEvent> eventList, Calendar minDate, Calendar maxDate, Locale locale,
                     CalendarPickerController calendarPickerController) {
        mCalendarPickerController = calendarPickerController;
        mDayFormat = new SimpleDateFormat("EEE, d MMM yyyy", locale);
        mScrolledDay = null;
        mRows.clear();

        Calendar today = startOfDay(Calendar.getInstance());
        int todayRow = 0;
        Calendar day = startOfDay(minDate);
        Calendar lastDay = startOfDay(maxDate);
        while (!day.after(lastDay)) {
            Calendar date = (Calendar) day.clone();
            if (date.getTimeInMillis() == today.getTimeInMillis()) {
                todayRow = mRows.size();
            }
            mRows.add(new DayItem(date, mDayFormat.format(date.getTime())));
            for (CalendarEvent event : eventList) {
                Calendar firstDay = startOfDay(event.getStartTime());
                Calendar endDay = startOfDay(event.getEndTime());
                if (endDay.getTimeInMillis() == event.getEndTime().getTimeInMillis() && endDay.after(firstDay)) {
                    endDay.add(Calendar.DATE, -1);
                }
                if (!date.before(firstDay) && !date.after(endDay)) {
                    // The first day shows the event itself, the further days of a longer event a copy.
                    mRows.add(date.getTimeInMillis() == firstDay.getTimeInMillis() ? event : event.copy());
                }
            }
            day.add(Calendar.DATE, 1);
        }
        Log.d("LOG_MESSAGE", "AgendaCalendarView/init: " + mRows.size() + " rows from " + eventList.size() + " events");

        mAdapter.notifyDataSetChanged();
        mLayoutManager.scrollToPositionWithOffset(todayRow, 0);
    }

    /**
     * Registers the renderer that draws the events of its render type; it replaces an earlier
     * renderer of the same type.
     */
    public void addEventRenderer(EventRenderer<?> renderer) {
        for (int i = 0; i < mRenderers.size(); i++) {
            if (mRenderers.get(i).getRenderType() == renderer.getRenderType()) {
                mRenderers.set(i, renderer);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
        mRenderers.add(renderer);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows or hides the month calendar above the agenda list.
     */
    public void enableCalenderView(boolean enable) {
        mCalendarView.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Scrolls the list to the header of the given day, when the day is in the range, and reports
     * the day to the controller.
     */
    private void selectDay(Calendar date) {
        for (int i = 0; i < mRows.size(); i++) {
            Object row = mRows.get(i);
            if (row instanceof DayItem && ((DayItem) row).getDate().getTimeInMillis() == date.getTimeInMillis()) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                if (mCalendarPickerController != null) {
                    mCalendarPickerController.onDaySelected((DayItem) row);
                }
                return;
            }
        }
        if (mCalendarPickerController != null) {
            mCalendarPickerController.onDaySelected(new DayItem(date, mDayFormat.format(date.getTime())));
        }
    }

    /**
     * Reports the day of the top visible row when it differs from the day reported last.
     */
    private void reportScrolledDay() {
        int position = mLayoutManager.findFirstVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION || mCalendarPickerController == null) {
            return;
        }
        while (position > 0 && !(mRows.get(position) instanceof DayItem)) {
            position--;
        }
        IDayItem day = (IDayItem) mRows.get(position);
        if (day != mScrolledDay) {
            mScrolledDay = day;
            mCalendarPickerController.onScrollToDate(day.getDate());
        }
    }

    private int findRendererIndex(CalendarEvent event) {
        for (int i = 0; i < mRenderers.size(); i++) {
            if (mRenderers.get(i).getRenderType().isInstance(event)) {
                return i;
            }
        }
        return -1;
    }

    private static Calendar startOfDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    /**
     * A day header of the agenda; its text is the formatted date.
     */
    private static class DayItem implements IDayItem {
        private final Calendar mDate;
        private final String mText;

        DayItem(Calendar date, String text) {
            mDate = date;
            mText = text;
        }

        @Override
        public Calendar getDate() {
            return mDate;
        }

        @Override
        public String toString() {
            return mText;
        }
    }

    private class AgendaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            Object row = mRows.get(position);
            if (row instanceof DayItem) {
                return TYPE_DAY;
            }
            int rendererIndex = findRendererIndex((CalendarEvent) row);
            return rendererIndex < 0 ? TYPE_PLAIN_EVENT : TYPE_FIRST_RENDERER + rendererIndex;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType >= TYPE_FIRST_RENDERER) {
                EventRenderer<?> renderer = mRenderers.get(viewType - TYPE_FIRST_RENDERER);
                view = LayoutInflater.from(parent.getContext()).inflate(renderer.getEventLayout(), parent, false);
            } else {
                TextView textView = new TextView(parent.getContext());
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                        parent.getResources().getDisplayMetrics());
                textView.setPadding(2 * padding, padding, 2 * padding, padding);
                if (viewType == TYPE_DAY) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setBackgroundColor(Color.rgb(238, 238, 238));
                }
                textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                view = textView;
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Object row = mRows.get(position);
            int viewType = holder.getItemViewType();
            if (viewType == TYPE_DAY) {
                ((TextView) holder.itemView).setText(row.toString());
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCalendarPickerController != null) {
                            mCalendarPickerController.onDaySelected((DayItem) row);
                        }
                    }
                });
                return;
            }
            final CalendarEvent event = (CalendarEvent) row;
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCalendarPickerController != null) {
                        mCalendarPickerController.onEventSelected(event);
                    }
                }
            });
            if (viewType == TYPE_PLAIN_EVENT) {
                ((TextView) holder.itemView).setText(event instanceof BaseCalendarEvent
                        ? ((BaseCalendarEvent) event).getTitle() : event.toString());
            } else {
                EventRenderer<CalendarEvent> renderer =
                        (EventRenderer<CalendarEvent>) mRenderers.get(viewType - TYPE_FIRST_RENDERER);
                renderer.render(holder.itemView, event);
            }
        }
    }
}
