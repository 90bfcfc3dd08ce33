/*
 * Names a group of SelectableItem options; the list reference is stored as given and returned as
 * is, so changes made through either side show in both.
 */
package com.lormevo.components.model;

import java.util.List;

public class OptionGroup {
    private String groupName;
    private List<SelectableItem> options;

    public OptionGroup(String groupName, List<SelectableItem> options) {
        this.groupName = groupName;
        this.options = options;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<SelectableItem> getOptions() {
        return options;
    }
}
