/*
 * Response model whose data is one DataBean describing a single sign-in record, with every value
 * held as a String.
 */
package com.ixrato.pai.http.response;

import fenravia.com.moneyerp.http.BaseCallModel;

/**
 *   本类描述：签到增加实体类
 */

public class SignInAdd extends BaseCallModel {

    public DataBean data;

    public static class DataBean {
        /**
         * signinDate : 16
         * remark : 签到
         * id : 2
         * type : qd
         * detailAddress : qd
         * sysUserId : 2
         * lat : 2
         * lon : 2
         * createTime : 2017-11-16 10:04:33
         * signinYear : 2017
         * signinMonth : 11
         */

        public String signinDate;
        public String remark;
        public String id;
        public String type;
        public String detailAddress;
        public String sysUserId;
        /**
         * lat and lon are Strings, so map or distance code must parse them to numbers first.
         */
        public String lat;
        public String lon;
        public String createTime;
        public String signinYear;
        public String signinMonth;
    }
}
