/*
 * Holds a card name and a card number as strings, and both stay "" unless the two-argument
 * constructor sets them.
 */
package com.ixrato.pai.entity;

/**
 * 时间列表办证
 */

public class TimeArr {
    public String cardName = "";
    public String cardNumber = "";

    public TimeArr(String cardName, String cardNumber) {
        this.cardName = cardName;
        this.cardNumber = cardNumber;
    }

    public TimeArr() {
    }
}
