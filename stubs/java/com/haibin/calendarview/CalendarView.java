// Stand-in for the calendarview library's CalendarView: a month grid or a one-week strip of WeekView rows.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ixrato.pai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Layout attributes: app:calendar_show_mode="both_month_week_view" (default) or "only_week_view";
 * app:week_view = class name of the WeekView subclass drawing the rows. Weeks start on Sunday. A tap on a day selects it; a sideways
 * swipe shows the next or previous month (week), selecting today if shown, else its first day.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /**
         * Never called in this stub, which has no selectable range, unlike the library, which
         * calls it when a day outside its minimum and maximum range is picked.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    private final boolean weekMode;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected = today();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private OnWeekChangeListener weekListener;
    private float downX;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        weekMode = a.getInt(R.styleable.CalendarView_calendar_show_mode, 0) == 1;
        String weekView = a.getString(R.styleable.CalendarView_week_view);
        a.recycle();
        // The month grid is six rows of the week_view class (or PlainWeekView), whereas the
        // library draws months with a separate MonthView subclass named by its own attribute;
        // attributes other than the two read above take no effect here.
        for (int i = 0; i < (weekMode ? 1 : 6); i++) {
            try {
                addView(weekView == null ? new PlainWeekView(context)
                        : (WeekView) Class.forName(weekView).getConstructor(Context.class).newInstance(context));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("week_view " + weekView, e);
            }
        }
        refresh();
    }

    public int getCurYear() {
        return today().getYear();
    }

    public int getCurMonth() {
        return today().getMonth();
    }

    public int getCurDay() {
        return today().getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** The seven days, Sunday first, of the week holding the selected day. */
    public List<Calendar> getCurrentWeekCalendars() {
        return week(weekStart(selected));
    }

    /** Marks the days of the map's values with their schemes, replacing the marks set before. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        for (Calendar day : schemeDates.values()) schemes.put(day.toString(), day);
        refresh();
    }

    public void clearSchemeDate() {
        schemes.clear();
        refresh();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekListener = listener;
    }

    public void scrollToCurrent() {
        select(today(), false);
    }

    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        select(calendar, false);
    }

    public void scrollToNext() {
        shift(1);
    }

    public void scrollToPre() {
        shift(-1);
    }

    void onDayClick(Calendar day) {
        select(day, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getX() - downX) > getWidth() / 4f) {
            shift(event.getX() < downX ? 1 : -1);
        }
        return handled;
    }

    private void shift(int steps) {
        java.util.Calendar first = selected.toJava();
        if (weekMode) {
            first = weekStart(selected);
            first.add(java.util.Calendar.DAY_OF_MONTH, 7 * steps);
        } else {
            first.set(java.util.Calendar.DAY_OF_MONTH, 1);
            first.add(java.util.Calendar.MONTH, steps);
        }
        Calendar today = today();
        boolean todayShown = weekMode ? weekStart(today).equals(first)
                : today.getYear() == first.get(java.util.Calendar.YEAR) && today.getMonth() == first.get(java.util.Calendar.MONTH) + 1;
        select(todayShown ? today : Calendar.of(first), false);
    }

    /** Selects day, shows its month (week), then tells the month, week and select listeners. */
    private void select(Calendar day, boolean isClick) {
        Calendar old = selected;
        selected = day;
        refresh();
        if (monthListener != null && (old.getYear() != day.getYear() || old.getMonth() != day.getMonth())) {
            monthListener.onMonthChange(day.getYear(), day.getMonth());
        }
        if (weekMode && weekListener != null && !weekStart(old).equals(weekStart(day))) {
            weekListener.onWeekChange(getCurrentWeekCalendars());
        }
        if (selectListener != null) selectListener.onCalendarSelect(day, isClick);
    }

    private void refresh() {
        java.util.Calendar start = selected.toJava();
        if (!weekMode) start.set(java.util.Calendar.DAY_OF_MONTH, 1);
        start = weekStart(Calendar.of(start));
        for (int i = 0; i < getChildCount(); i++) {
            WeekView row = (WeekView) getChildAt(i);
            row.days = week(start);
            row.selected = selected;
            row.shownMonth = weekMode ? 0 : selected.getMonth();
            row.invalidate();
            start.add(java.util.Calendar.DAY_OF_MONTH, 7);
        }
    }

    private List<Calendar> week(java.util.Calendar start) {
        java.util.Calendar c = (java.util.Calendar) start.clone();
        List<Calendar> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Calendar day = Calendar.of(c);
            Calendar scheme = schemes.get(day.toString());
            if (scheme != null) {
                day.setScheme(scheme.getScheme() == null ? "" : scheme.getScheme());
                day.setSchemeColor(scheme.getSchemeColor());
            }
            days.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private static java.util.Calendar weekStart(Calendar day) {
        java.util.Calendar c = day.toJava();
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        return c;
    }

    private static Calendar today() {
        return Calendar.of(java.util.Calendar.getInstance());
    }

    /** Rows used when no week_view is named: a circle on the selected day, a dot under marked days. */
    private static class PlainWeekView extends WeekView {
        private final Paint otherMonthTextPaint = textPaint(0xFFCCCCCC, 15);

        PlainWeekView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2f - dp(2), mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
            canvas.drawCircle(x + mItemWidth / 2f, mItemHeight - dp(5), dp(2), mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            float cx = x + mItemWidth / 2f;
            boolean shown = shownMonth == 0 || calendar.getMonth() == shownMonth;
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine - dp(6), isSelected ? mSelectTextPaint
                    : calendar.isCurrentDay() ? mCurDayTextPaint : shown ? mCurMonthTextPaint : otherMonthTextPaint);
            if (hasScheme && calendar.getScheme().length() > 0) {
                canvas.drawText(calendar.getScheme(), cx, mTextBaseLine + dp(10),
                        isSelected ? mSelectedLunarTextPaint : mCurMonthLunarTextPaint);
            }
        }
    }
}
