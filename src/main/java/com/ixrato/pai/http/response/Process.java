/*
 * Response model carrying a list of DataBean step records in data, with a String code and untyped
 * data2 to data4 fields.
 */
package com.ixrato.pai.http.response;

import java.util.List;

import fenravia.com.moneyerp.http.BaseCallModel;

public class Process extends BaseCallModel {

    public Object data2;
    public Object data3;
    public Object data4;
    public String code;
    /**
     * The list may be null when the response has no data entry, so callers should check before
     * iterating.
     */
    public List<DataBean> data;

    /**
     * All fields are Strings; updateBy and createBy are absent from the sample above and may
     * therefore remain null.
     */
    public static class DataBean {
        /**
         * remarks :
         * opinion : 测试数据
         * assetBaseId : 1
         * creatTime : 2017-10-30 00:00:00
         * id : 1
         * stepsTatus : 2
         * status : 1
         * stepName : 测试数据
         * userName : 产权部
         * sysUserId : 1
         */

        public String updateBy;
        public String remarks;
        public String opinion;
        public String assetBaseId;
        public String creatTime;
        public String id;
        public String stepsTatus;
        public String status;
        public String createBy;
        public String stepName;
        public String userName;
        public String sysUserId;
    }
}
