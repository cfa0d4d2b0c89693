/*
 * Holds a card name, number and date, plus an isEditable flag that defaults to true. The flag is a
 * Boolean object, so the four-argument constructor can set it to null, and an unboxing check would
 * then throw.
 */
package com.ixrato.pai.entity;

/**
 * 时间列表办证
 */

public class Warrant {
    public String cardName = "";
    public String cardNumber = "";
    public String cardDate = "";
    public Boolean isEditable = true;

    public Warrant(String cardName, String cardNumber, String cardDate, Boolean isEditable) {
        this.cardName = cardName;
        this.cardNumber = cardNumber;
        this.cardDate = cardDate;
        this.isEditable = isEditable;
    }

    public Warrant() {
    }
}
