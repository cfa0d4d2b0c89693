/*
 * Builds a form row from a layout: a name label, an editable text field and a unit label, set up
 * either from XML attributes or through the setters. Each constructor first reads its settings
 * into the public fields, and only then does iniView inflate the layout and apply them. The
 * setters therefore work only after a constructor has run iniView. The values -1 for text size and
 * 0 for color mean "keep what the layout sets".
 */
package com.ixrato.pai.CustomWidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrato.pai.R;

public class InputRow extends FrameLayout {
    public TextView tv_name;
    public EditText et_content;
    public TextView tv_unit;
    public String rowName = "";
    public String rowInput = "";
    public String rowUnit = "";
    public  Boolean isNeed =false;
    public  Boolean editable = true;
    /**
     * Text color of the field when the row is not editable. The default of 0 keeps the layout's
     * color, so fully transparent cannot be chosen here.
     */
    public int color = 0;
    public Integer rowTextSize=-1;

    public InputRow(Context context) {
        // Fields keep their initial values on this path, so iniView writes an empty name and an
        // empty unit.
        super(context);
        iniView(context);
    }
    public InputRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // getString gives null for an attribute missing from the XML, and iniView checks for that
        // before writing the labels. The other reads fall back to the defaults passed in.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputRow);
        rowName = typedArray.getString(R.styleable.InputRow_rowName);
        rowUnit = typedArray.getString(R.styleable.InputRow_rowUnit);
        rowTextSize = typedArray.getInteger(R.styleable.InputRow_rowTextSize,-1);
        isNeed = typedArray.getBoolean(R.styleable.InputRow_isNeed,false);
        editable = typedArray.getBoolean(R.styleable.InputRow_editable,true);
        color = typedArray.getColor(R.styleable.InputRow_color,0);
        typedArray.recycle();
        iniView(context);
    }
    public InputRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputRow);
        rowName = typedArray.getString(R.styleable.InputRow_rowName);
        rowUnit = typedArray.getString(R.styleable.InputRow_rowUnit);
        rowTextSize = typedArray.getInteger(R.styleable.InputRow_rowTextSize,-1);
        isNeed = typedArray.getBoolean(R.styleable.InputRow_isNeed,false);
        editable = typedArray.getBoolean(R.styleable.InputRow_editable,true);
        color = typedArray.getColor(R.styleable.InputRow_color,0);
        typedArray.recycle();
        iniView(context);
    }

    public void iniView(Context context){
        inflate(context, R.layout.widget_input_row,this);
        tv_name=findViewById(R.id.input_row_name);
        et_content=findViewById(R.id.input_row_content);
        tv_unit=findViewById(R.id.input_row_unit);
        if(rowTextSize!=-1){
            setRowTextSize(rowTextSize);
        }
        if(rowName!=null){
            if(isNeed){
                // A required row is written as HTML so that a red asterisk comes before the name
                // in black.
                tv_name.setText(Html.fromHtml("<font color='#FF0000'>*</font><font color='#000000'>"+rowName+"</font>"));
            }else{
                tv_name.setText(rowName);
            }
        }
        // A read-only row is disabled and its hint is cleared, so an empty value shows blank
        // rather than a prompt.
        if(!editable){
          et_content.setEnabled(false);
          et_content.setClickable(false);
          et_content.setHint("");
          if(color!=0){
              et_content.setTextColor(color);
          }
        }
        if(rowUnit!=null){
            tv_unit.setText(rowUnit);
        }
    }

    /**
     * Writes the plain name, so no asterisk is added even when isNeed is true.
     */
    public void setRowName(String rowName){
        this.rowName = rowName;
        tv_name.setText(this.rowName);
    }
    /**
     * rowInput keeps only the value set here. Text the user types must be read from et_content.
     */
    public void setRowInput(String rowInput){
        this.rowInput = rowInput;
        et_content.setText(this.rowInput);
    }
    public void setRowUnit(String rowUnit){
        this.rowUnit = rowUnit;
        tv_unit.setText(this.rowUnit);
    }
    /**
     * TextView.setTextSize(float) reads the value as sp, so 14 gives 14sp on all three views.
     */
    public void setRowTextSize(Integer rowTextSize) {
        this.rowTextSize = rowTextSize;
        tv_unit.setTextSize(rowTextSize);
        et_content.setTextSize(rowTextSize);
        tv_name.setTextSize(rowTextSize);
    }
}
