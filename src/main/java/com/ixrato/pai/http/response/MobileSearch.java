/*
 * Response model holding a list of ListBid items in data, plus a String code.
 */
package com.ixrato.pai.http.response;

import java.util.List;

import fenravia.com.moneyerp.http.BaseCallModel;

public class MobileSearch extends BaseCallModel {

    public List<ListBid> data;
    public String code;
}
