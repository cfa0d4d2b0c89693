/*
 * Plain holder that does not extend BaseCallModel; id is a String, judge a boolean, and every
 * other field is Object and needs a cast or toString to use.
 */
package com.ixrato.pai.http.response;

/**
     *   本类描述：  存放在MyApplication中的用户相关信息
     */

    public class SysUserBean {
        public Object updateBy;
        public Object company;
        public Object menuList;
        public Object loginFlag;
        public Object no;
        public Object email;
        public Object photo;
        public String id;
        public Object createBy;
        public Object office;
        public Object loginName;
        public Object password;
        /**
         * A primitive boolean, so it reads false until a value is set, never null.
         */
        public boolean judge;
        public Object name;
        public Object remarks;
        public Object phone;
        public Object mobile;
        public Object loginIp;
        public Object companyId;
        public Object loginDate;
        public Object userType;
    }
