/*
 * Presents a horizontal row of three NumberPickers for choosing a day, an hour and a ten-minute
 * slot, and turns the choice into epoch milliseconds. init builds the pickers and calls
 * reloadPicker, which moves the selection to the next ten-minute slot after the current time on
 * the first day. Each picker change updates the day, hour and minute fields, which getDate reads.
 * A choice that is not later than now is reset through reloadPicker, and the listener then gets
 * the resulting time.
 */
package com.pelmevex.vplus.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.brasanix.lowest.base.utils.MCPhoneUtil;
import com.brasanix.lowest.base.utils.MCResource;

import java.util.Calendar;
import java.util.Date;

/***
 * 日程选择控件
 */
public class VPReportPicker extends LinearLayout {

    private VPReportNumberPicker dayPicker;
    private VPReportNumberPicker hourPicker;
    private VPReportNumberPicker minutePicker;
    private String[] dayStr = new String[]{};
    /**
     * Labels for minute indices 0 to 5, where index i stands for i*10 minutes.
     */
    private String[] minuteStr = new String[]{"00", "10", "20", "30", "40", "50",};
    /**
     * Holds the day picker index, not a day of month, so getDate treats 0 as today and anything
     * else as tomorrow.
     */
    private int day;
    private int hour;
    /**
     * Always a multiple of ten, and it reaches 60 only when reloadPicker rounds up past 50.
     */
    private int minute;

    private DateChangeListener dateChangeListener;

    public DateChangeListener getDateChangeListener() {
        return dateChangeListener;
    }

    public void setDateChangeListener(DateChangeListener dateChangeListener) {
        this.dateChangeListener = dateChangeListener;
    }

    public VPReportPicker(Context context) {
        this(context, null);
    }

    public VPReportPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        dayStr = context.getResources().getStringArray(MCResource.getInstance(context).getArrayId("vp_report_day_array"));

        dayPicker = new VPReportNumberPicker(context, attrs);
        hourPicker = new VPReportNumberPicker(context, attrs);
        minutePicker = new VPReportNumberPicker(context, attrs);

        // Blocking descendant focus keeps each picker's inner text field from taking focus, so
        // values change only by scrolling.
        dayPicker.setDescendantFocusability(VPReportNumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setDescendantFocusability(VPReportNumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setDescendantFocusability(VPReportNumberPicker.FOCUS_BLOCK_DESCENDANTS);

        dayPicker.setOnValueChangedListener(pickerChangeListener);
        hourPicker.setOnValueChangedListener(pickerChangeListener);
        minutePicker.setOnValueChangedListener(pickerChangeListener);

        // NumberPicker shows displayed values instead of the formatter when they are set, so the
        // zero padding appears on the hour picker only.
        dayPicker.setFormatter(formatter);
        hourPicker.setFormatter(formatter);
        minutePicker.setFormatter(formatter);

        minutePicker.setDisplayedValues(minuteStr);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(minuteStr.length - 1);

        reloadPicker();

        LayoutParams lps = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(dayPicker, lps);

        lps = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.leftMargin = MCPhoneUtil.dip2px(getContext(), 20);
        addView(hourPicker, lps);

        lps = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.leftMargin = MCPhoneUtil.dip2px(getContext(), 20);
        addView(minutePicker, lps);
    }

    /**
     * 重新载入日期控件.
     * <b>使用说明:</b>
     * <p> 没有参数和返回值<p/>
     */
    public void reloadPicker() {
        // Rounds the current minute up to the next slot: at 14:37, 37/10+1 = 4, so minute is 40
        // and index 4 shows "40"; at 14:50 the result is 6, which means 60.
        int tmpMinute = Calendar.getInstance().get(Calendar.MINUTE) / 10 + 1;
        minute = tmpMinute * 10;
        minutePicker.setValue(tmpMinute);
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        // A 60-minute slot means the top of the next hour, so the hour moves on by one and getDate
        // later uses minute 0.
        if (tmpMinute * 10 == 60) {
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1;

        } else {
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        }
        hourPicker.setValue(hour);
        // The setValue calls here do not fire pickerChangeListener, so only the fields assigned in
        // this method change.
        dayPicker.setDisplayedValues(dayStr);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(dayStr.length - 1);
        dayPicker.setValue(0);
    }

    public long getDate() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // Any nonzero index adds one day through Calendar, so month and year ends carry over.
        if (this.day != 0) {
            Calendar cc = Calendar.getInstance();
            cc.add(Calendar.DAY_OF_MONTH, 1);
            year = cc.get(Calendar.YEAR);
            month = cc.get(Calendar.MONTH);
            day = cc.get(Calendar.DAY_OF_MONTH);
        }
        // Seconds and milliseconds stay from the current time because set(year, month, day, hour,
        // minute) leaves them alone; minute 60 becomes 0 with the hour already advanced, so 14:55
        // gives 15:00.
        Calendar cc = Calendar.getInstance();
        if (minute == 60) {
            cc.set(year, month, day, hour, minute - 60);
        } else {
            cc.set(year, month, day, hour, minute);
        }
        return cc.getTime().getTime();
    }

    private NumberPicker.OnValueChangeListener pickerChangeListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (picker == dayPicker) {
                day = newVal;
            } else if (picker == hourPicker) {
                hour = newVal;
            } else if (picker == minutePicker) {
                minute = newVal * 10;
            }
            // A time at or before now is not allowed, so the pickers snap back to the next slot;
            // getDate is called again afterwards so the listener sees the reset time.
            long newVideoDate = getDate() - new Date().getTime();
            if (newVideoDate <=0) {
                reloadPicker();
            }
            if (dateChangeListener != null) {
                dateChangeListener.onDateChange(getDate());
            }
        }
    };

    private NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            String tmpStr = String.valueOf(value);
            if (value < 10) {
                tmpStr = "0" + tmpStr;
            }
            return tmpStr;
        }
    };

    /**
     * Receives the chosen time as epoch milliseconds, as computed by getDate.
     */
    public interface DateChangeListener
    {

        void onDateChange(long data);
    }
}
