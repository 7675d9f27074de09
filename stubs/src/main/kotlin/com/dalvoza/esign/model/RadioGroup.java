// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * A group of radio buttons, one of which may be selected.
 */
public class RadioGroup extends TabBase {
    private String groupName = null;
    private java.util.List<Radio> radios = null;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public java.util.List<Radio> getRadios() {
        return radios;
    }

    public void setRadios(java.util.List<Radio> radios) {
        this.radios = radios;
    }
}
