// Stand-in for the calendarview library's Calendar: one day (month 1-12) and its scheme text and colour.
package com.haibin.calendarview;

public class Calendar {
    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /**
     * Worked out from the device clock on each call, whereas the library's Calendar returns a flag
     * stored when the day was built, so a day kept past midnight can answer differently here.
     */
    public boolean isCurrentDay() {
        return toString().equals(of(java.util.Calendar.getInstance()).toString());
    }

    public boolean isWeekend() {
        int dayOfWeek = toJava().get(java.util.Calendar.DAY_OF_WEEK);
        return dayOfWeek == java.util.Calendar.SATURDAY || dayOfWeek == java.util.Calendar.SUNDAY;
    }

    /** The date alone, e.g. "20190508": the key of CalendarView.setSchemeDate's map. */
    @Override
    public String toString() {
        return String.valueOf(year * 10000 + month * 100 + day);
    }

    java.util.Calendar toJava() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    static Calendar of(java.util.Calendar c) {
        Calendar day = new Calendar();
        day.year = c.get(java.util.Calendar.YEAR);
        day.month = c.get(java.util.Calendar.MONTH) + 1;
        day.day = c.get(java.util.Calendar.DAY_OF_MONTH);
        return day;
    }
}
