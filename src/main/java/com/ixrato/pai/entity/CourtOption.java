/*
 * Pairs an id with a display value for a picker, which shows value rather than id. The nested
 * Judge type holds a name and a list of judge strings behind getJudge and setJudge.
 */
package com.ixrato.pai.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class CourtOption implements IPickerViewData {

    public String id;
    public String value;

    public CourtOption(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public static class Judge {
        private String name;
        private List<String> judges;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the stored list itself, so a caller who edits it changes this Judge.
         */
        public List<String> getJudge() {
            return judges;
        }

        public void setJudge(List<String> judges) {
            this.judges = judges;
        }
    }

    @Override
    public String getPickerViewText() {
        return this.value;
    }


}
