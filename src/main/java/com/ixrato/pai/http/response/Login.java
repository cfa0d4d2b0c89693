package com.ixrato.pai.http.response;

import fenravia.com.moneyerp.http.BaseCallModel;

/**
 *   本类描述：登录实体类
 */

public class Login extends BaseCallModel {

    /**
     * The token, saved and sent as the "token" header of every later call.
     */
    public String data2;
    public DataBean data;

    public static class DataBean {
        public String remarks;
        public String officeName;
        public String companyName;
        public String loginName;
        public String photo;
    }
}
