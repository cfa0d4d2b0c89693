/*
 * Holds a time string and a guide string, and both stay "" when the no-argument constructor is
 * used.
 */
package com.ixrato.pai.entity;

/**
 * 看样
 */

public class LookBid {
    public String time = "";//年月日时
    public String guide = "";//期数



    public LookBid(String time, String guide) {
        this.time = time;
        this.guide = guide;
    }

    public LookBid() {
    }
}
