/*
 * Response holding one page of lots: the lots on that page, the page number and the total count.
 */
package com.ixrato.pai.http.response;

import java.util.List;

import fenravia.com.moneyerp.http.BaseCallModel;

/**
 *   本类描述：标的分页列表实体类
 */

public class Bid extends BaseCallModel {

    public DataBean data;

    public static class DataBean {
        public List<BaseBidInfo> list;
        public int pageNum;
        public int total;
    }
}
