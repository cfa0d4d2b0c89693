package com.ixrato.pai.CustomWidget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.blankj.utilcode.util.ConvertUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;
import com.ixrato.pai.R;

/**
 * Draws one week row of the calendar. The selected day becomes a green filled rectangle inset by
 * 4dp, the day number sits just above the text baseline, and any scheme text sits just below it.
 * Days with a scheme get no marker other than that text, since onDrawScheme draws nothing.
 */
public class ListWeekView extends WeekView {
    private int mRadius;
    protected Paint mSelectedBottomPaint = new Paint();
    protected Paint mNoSelectedBottomPaint = new Paint();
    private int mPadding;

    public ListWeekView(Context context) {
        super(context);
        // BlurMaskFilter is not supported under hardware acceleration, so the view draws on a
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
        mPadding = ConvertUtils.dp2px(4);

        mSelectedBottomPaint.setAntiAlias(true);
        mSelectedBottomPaint.setStyle(Paint.Style.FILL);
        mSelectedBottomPaint.setTextAlign(Paint.Align.CENTER);
        mSelectedBottomPaint.setColor(getResources().getColor(R.color.mGreen));
        mSelectedBottomPaint.setFakeBoldText(true);
        mSelectedBottomPaint.setTextSize(ConvertUtils.dp2px(10));
    }

    @Override
    protected void onPreviewHook() {
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // The rectangle covers the cell from x to x + mItemWidth, inset on every side. For
        // example, with mItemWidth 120 and a 12px padding, the cell at x 240 spans 252 to 348.
        canvas.drawRect(x+mPadding,mPadding,x + mItemWidth-mPadding, mItemHeight-mPadding, mSelectedBottomPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // The paint is chosen as selected first, then today, then the current-month paint for
        // every other day. The 5dp shifts up and down keep the day number and the scheme text from
        // overlapping.
        canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine-ConvertUtils.dp2px(5), isSelected ?
                mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint :
                mCurMonthTextPaint);

        if (calendar.getScheme() != null && calendar.getScheme().length() > 0) {
            canvas.drawText(calendar.getScheme(), cx, mTextBaseLine+ConvertUtils.dp2px(5), isSelected ?
                    mSelectedLunarTextPaint : mCurMonthLunarTextPaint);
        }
    }

}
