/*
 * Builds a form row from a layout: a name label, a text showing the selected value and an optional
 * icon on the right. It is set up from XML attributes or through the setters. The constructors
 * read settings into fields before iniView inflates the layout and applies them. For both the text
 * size and the icon, -1 means unset.
 */
package com.ixrato.pai.CustomWidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrato.pai.R;

public class SelectRow extends FrameLayout {

    private TextView tv_name;
    public TextView tv_hint;
    public String rowName = "";
    public String rowSelected = "";
    public Integer rowTextSize=-1;
    public  Boolean isNeed =false;
    public Integer img=-1;
    public ImageView iv_right;

    public SelectRow(Context context) {
        // Fields keep their initial values on this path, so the name and the selected text are
        // both set to empty.
        super(context);
        iniView(context);
    }
    public SelectRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectRow);
        rowName = typedArray.getString(R.styleable.SelectRow_rowName);
        rowTextSize = typedArray.getInteger(R.styleable.SelectRow_rowTextSize,-1);
        // A missing attribute becomes "", so iniView always writes the hint text and replaces
        // whatever text the layout had.
        rowSelected = typedArray.getString(R.styleable.SelectRow_rowSelected)==null?"":typedArray.getString(R.styleable.SelectRow_rowSelected);
        isNeed = typedArray.getBoolean(R.styleable.SelectRow_isNeed,false);
        // getResourceId returns the -1 default when no drawable reference is given.
        img = typedArray.getResourceId(R.styleable.SelectRow_img,-1);
        typedArray.recycle();
        iniView(context);
    }
    public SelectRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectRow);
        rowName = typedArray.getString(R.styleable.SelectRow_rowName);
        rowTextSize = typedArray.getInteger(R.styleable.SelectRow_rowTextSize,-1);
        rowSelected = typedArray.getString(R.styleable.SelectRow_rowSelected)==null?"":typedArray.getString(R.styleable.SelectRow_rowSelected);
        isNeed = typedArray.getBoolean(R.styleable.SelectRow_isNeed,false);
        img = typedArray.getResourceId(R.styleable.SelectRow_img,-1);
        typedArray.recycle();
        iniView(context);
    }


    public void iniView(Context context){
        inflate(context, R.layout.widget_select_row,this);
        tv_name=findViewById(R.id.select_row_name);
        tv_hint=findViewById(R.id.select_row_hint);
        iv_right=findViewById(R.id.select_row_img);
        if(rowTextSize!=-1){
            setRowTextSize(rowTextSize);
        }
        // This is the only place the icon is made visible. Without an img attribute, its
        // visibility stays as the layout sets it.
        if(img!=-1){
            iv_right.setVisibility(VISIBLE);
            iv_right.setImageResource(img);
        }
        if(rowName!=null){
            if(isNeed){
                tv_name.setText(Html.fromHtml("<font color='#FF0000'>*</font><font color='#000000'>"+rowName+"</font>"));
            }else{
                tv_name.setText(rowName);
            }
        }
        if(rowSelected!=null){
            tv_hint.setText(rowSelected);
        }
    }

    public String getRowName() {
        return rowName;
    }

    /**
     * Writes the plain name, so no asterisk is added even when isNeed is true.
     */
    public void setRowName(String rowName) {
        this.rowName = rowName;
        tv_name.setText(this.rowName);
    }

    public Integer getRowTextSize() {
        return rowTextSize;
    }

    /**
     * The size is read as sp and applies only to the name and the selected text.
     */
    public void setRowTextSize(Integer rowTextSize) {
        this.rowTextSize = rowTextSize;
        tv_hint.setTextSize(rowTextSize);
        tv_name.setTextSize(rowTextSize);
    }
}
