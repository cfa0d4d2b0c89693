/*
 * Keeps a RelativeLayout's height equal to its width, whatever height its parent offers.
 */
package com.ixrato.pai.CustomWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // The width from the first pass is sent as an exact spec for both dimensions. For example,
        // a 300px-wide slot yields a 300x300 layout, and the children are measured inside that
        // square.
        int mXHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);//MeasureSpec.EXACTLY强制大小
        // 高度和宽度一样
        super.onMeasure(mXHeightMeasureSpec, mXHeightMeasureSpec);
    }
}
