/*
 * Response carrying a tree of area entries, where each ChildrenBean holds a value, a label, a
 * selection flag and its own children, nested to any depth.
 */
package com.ixrato.pai.http.response;

import java.util.List;

import fenravia.com.moneyerp.http.BaseCallModel;

 public class DictArealist extends BaseCallModel {


    public Object code;

    public List<ChildrenBean> data;

     /**
      * children stays null unless set, so a leaf may hold null rather than an empty list.
      * isSelected is a Boolean that starts as false.
      */
     public static class ChildrenBean {

        public String value;
        public String label;
        public Boolean isSelected = false;
        public List<ChildrenBean> children;

        public ChildrenBean() {
        }

        public ChildrenBean(String value, String label) {
            this.value = value;
            this.label = label;
        }
    }
}
