/*
 * Response holding a code and a list of LookBidInfo.Data4Bean rows in data, with data2 to data4
 * left as untyped Object.
 */
package com.ixrato.pai.http.response;

import java.util.List;

import fenravia.com.moneyerp.http.BaseCallModel;

public class AssetBookList extends BaseCallModel {


    public String code;
    public Object data2;
    public Object data3;
    public Object data4;

    public List<LookBidInfo.Data4Bean> data;

}
