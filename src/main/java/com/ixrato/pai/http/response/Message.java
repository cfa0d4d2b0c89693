/*
 * Response model whose data list holds DataBean entries, each carrying three plain string fields:
 * title, data and createTime.
 */
package com.ixrato.pai.http.response;

import java.util.List;

import fenravia.com.moneyerp.http.BaseCallModel;

/**
 *   本类描述：消息实体类
 */

public class Message extends BaseCallModel {

    public List<DataBean> data;

    public static class DataBean {
        /**
         * createTime : 2017-11-06 00:00:00
         * data : 您有一条被取消调用的记录
         * title : 您调用被取消，点击查看
         */
        public String title;
        public String data;
        public String createTime;
    }
}
