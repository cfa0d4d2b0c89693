/*
 * Response model with a string-to-string map in data, a list of strings in data2, and untyped
 * code, data3 and data4.
 */
package com.ixrato.pai.http.response;

import java.util.List;
import java.util.Map;

import fenravia.com.moneyerp.http.BaseCallModel;

public class MonthTask extends BaseCallModel {
    /**
     * data : {"2017-11-25":"1","2017-11-22":"2"}
     * data3 : []
     * data4 : []
     * code : 1
     */

    public Object code;
    /**
     * The sample above shows date-like keys mapped to string values, so callers look entries up by
     * a date string.
     */
    public Map<String,String> data;
    public List<String> data2;
    public Object data3;
    public Object data4;

    public static class DataBean {
        /**
         * counts : 1
         * date : 2017-11-25
         */

        public String counts;
        public String date;
    }
}
