/*
 * Response with the same four typed slots as LookBidInfo, a BaseBidInfo, an ImgArrBean, a string
 * list and a SignInfo, but here code is a public field.
 */
package com.ixrato.pai.http.response;

import java.util.List;

import fenravia.com.moneyerp.http.BaseCallModel;

public class InquestBidInfo extends BaseCallModel {
    /**
     * code : 200
     * data : {}
     * data2 : {}
     * data3 : []
     * data4 : {}
     */

    public String code;
    public BaseBidInfo data;
    public ImgArrBean data2;
    public List<String> data3;
    public SignInfo data4;

}
