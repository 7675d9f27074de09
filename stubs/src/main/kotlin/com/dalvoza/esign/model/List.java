// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * A drop-down list tab; its options are the list items.
 */
public class List extends TabBase {
    private java.util.List<ListItem> listItems = null;
    private String locked = null;
    private String required = null;
    private String value = null;

    public java.util.List<ListItem> getListItems() {
        return listItems;
    }

    public void setListItems(java.util.List<ListItem> listItems) {
        this.listItems = listItems;
    }

    public String getLocked() {
        return locked;
    }

    public void setLocked(String locked) {
        this.locked = locked;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
