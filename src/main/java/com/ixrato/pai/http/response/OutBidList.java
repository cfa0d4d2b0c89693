/*
 * Response model for a list of bid entries: data holds the DataBean list, and code, data2 and
 * data3 are left untyped as Object so any JSON shape (the sample shows empty arrays) fits.
 */
package com.ixrato.pai.http.response;

import java.util.List;

import fenravia.com.moneyerp.http.BaseCallModel;

/**
 *   本类描述：外勤竞价列表实体类
 */

public class OutBidList extends BaseCallModel {
    /**
     * data2 : []
     * data3 : []
     * code : 1
     */

    public Object code;
    public Object data2;
    public Object data3;
    public List<DataBean> data;

    /**
     * Every field is a String, including numeric-looking ones such as id, samples and numbers, so
     * callers must parse them before doing arithmetic.
     */
    public static class DataBean {
        /**
         * subjectMatterName : 用于测试项目名称
         * whether : 1
         * city : 郑州市
         * id : 1
         * seeingTimeTwo : 23:00
         * area : 金水区
         * seeingTime : 20:00
         * province : 河南省
         * inquestId : 1
         * type : ZC
         * status : 02
         * inquestDate : 2017-11-07
         * inquestIdTwo : 1
         * samples : 1
         * numbers : 2
         * signInTime : 2017-11-7 0:0
         */

        public String subjectMatterName;
        public String whether;
        public String city;
        public String id;
        public String seeingTimeTwo;
        public String area;
        /**
         * address and signInAddress are not in the sample above, so they may stay null when the
         * response omits them.
         */
        public String address;
        public String seeingTime;
        public String province;
        public String inquestId;
        public String type;
        public String status;
        public String inquestDate;
        public String inquestIdTwo;
        public String samples;
        public String numbers;
        public String signInTime;
        public String signInAddress;
    }
}
