// Stand-in for the calendarview library's WeekView: one row of seven day cells that subclasses draw.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

public abstract class WeekView extends View {
    /**
     * Each paint has a fixed colour and size, unlike the library, which sets these paints from the
     * CalendarView's colour and text-size attributes.
     */
    protected Paint mCurMonthTextPaint = textPaint(0xFF333333, 15);
    protected Paint mCurDayTextPaint = textPaint(0xFFFF0000, 15);
    protected Paint mSelectTextPaint = textPaint(0xFFFFFFFF, 15);
    protected Paint mCurMonthLunarTextPaint = textPaint(0xFF999999, 10);
    protected Paint mSelectedLunarTextPaint = textPaint(0xFFFFFFFF, 10);
    protected Paint mSelectedPaint = fillPaint(0xFF4CAF50);
    protected Paint mSchemePaint = fillPaint(0xFFCDA1AF);
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    /** Set by CalendarView: the days shown, the selected day, and the month shown (0 in week mode). */
    List<Calendar> days;
    Calendar selected;
    int shownMonth;
    private float downX;

    public WeekView(Context context) {
        super(context);
    }

    /** Called before each draw, once mItemWidth, mItemHeight and mTextBaseLine are set. */
    protected void onPreviewHook() {
    }

    /** Draws the selected day's background; returns whether its scheme is drawn too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at 56dp, whereas the library takes the row height from the
        // calendar_height attribute.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), dp(56));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (days == null) return;
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight();
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (metrics.ascent + metrics.descent) / 2;
        onPreviewHook();
        for (int i = 0; i < days.size(); i++) {
            Calendar day = days.get(i);
            int x = i * mItemWidth;
            boolean hasScheme = day.getScheme() != null;
            boolean isSelected = selected != null && selected.toString().equals(day.toString());
            if (hasScheme && day.getSchemeColor() != 0) mSchemePaint.setColor(day.getSchemeColor());
            if (isSelected) {
                if (onDrawSelected(canvas, day, x, hasScheme) && hasScheme) onDrawScheme(canvas, day, x);
            } else if (hasScheme) {
                onDrawScheme(canvas, day, x);
            }
            onDrawText(canvas, day, x, hasScheme, isSelected);
        }
    }

    /** A tap on a cell selects its day; a sideways drag is left to CalendarView. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && days != null && getWidth() > 0) {
            int index = Math.min(6, Math.max(0, (int) (event.getX() * 7 / getWidth())));
            ((CalendarView) getParent()).onDayClick(days.get(index));
        }
        return true;
    }

    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    Paint textPaint(int color, float sizeDp) {
        Paint paint = fillPaint(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sizeDp * getResources().getDisplayMetrics().density);
        return paint;
    }

    private static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }
}
