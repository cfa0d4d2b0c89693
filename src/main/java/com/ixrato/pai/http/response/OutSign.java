/*
 * Response model for a sign-in call whose data and data2 are plain strings, while code, data3 and
 * data4 stay untyped.
 */
package com.ixrato.pai.http.response;

import fenravia.com.moneyerp.http.BaseCallModel;

/**
 *   本类描述：外勤签到实体类
 */

public class OutSign extends BaseCallModel {
    /**
     * data : 签到成功
     * data2 :
     * data3 : []
     * data4 : []
     * code : 1
     */

    public Object code;
    public String data;
    public String data2;
    public Object data3;
    public Object data4;
}
