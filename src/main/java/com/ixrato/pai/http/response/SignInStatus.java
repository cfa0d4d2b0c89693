package com.ixrato.pai.http.response;

import java.util.List;

import fenravia.com.moneyerp.http.BaseCallModel;

/**
 *   本类描述：签到状态实体类
 */

public class SignInStatus extends BaseCallModel {

    /**
     * The signed dates of the month, as "yyyy-M-d".
     */
    public List<String> data3;
    public DataBean data4;

    public static class DataBean {
        public SignInAdd.DataBean signInData;
        public SignInAdd.DataBean signOutData;
    }
}
