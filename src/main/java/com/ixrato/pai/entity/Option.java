/*
 * Holds a list of lists of area ChildrenBean entries, starting empty for callers to fill.
 */
package com.ixrato.pai.entity;

import com.ixrato.pai.http.response.DictArealist;

import java.util.ArrayList;
import java.util.List;

public class Option {

    public List<List<DictArealist.ChildrenBean>> list = new ArrayList<>();

}
