// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * A group of radio buttons, one of which may be selected.
 */
public class RadioGroup extends TabBase {
    private String groupName = null;
    private String locked = null;
    private java.util.List<Radio> radios = null;
    private String required = null;
    private String selected = null;
    private String value = null;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getLocked() {
        return locked;
    }

    public void setLocked(String locked) {
        this.locked = locked;
    }

    public java.util.List<Radio> getRadios() {
        return radios;
    }

    public void setRadios(java.util.List<Radio> radios) {
        this.radios = radios;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
