// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * A Title tab.
 */
public class Title extends TabBase {
    private String concealValueOnDocument = null;
    private String locked = null;
    private String required = null;
    private String value = null;

    public String getConcealValueOnDocument() {
        return concealValueOnDocument;
    }

    public void setConcealValueOnDocument(String concealValueOnDocument) {
        this.concealValueOnDocument = concealValueOnDocument;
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
