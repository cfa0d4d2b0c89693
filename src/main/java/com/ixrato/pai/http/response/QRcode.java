/*
 * Response model with a String code, a String data and a String data2.
 */
package com.ixrato.pai.http.response;

import fenravia.com.moneyerp.http.BaseCallModel;

/**
 * 本类描述：获取二维码地址
 */

public class QRcode extends BaseCallModel {
/**
 * code : 1
 * data2 :
 */

public String code;
public String data;
public String data2;
}
