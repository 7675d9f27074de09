// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * An envelope's or template's custom fields.
 */
public class CustomFields {
    private java.util.List<ListCustomField> listCustomFields = null;
    private java.util.List<TextCustomField> textCustomFields = null;

    public java.util.List<ListCustomField> getListCustomFields() {
        return listCustomFields;
    }

    public void setListCustomFields(java.util.List<ListCustomField> listCustomFields) {
        this.listCustomFields = listCustomFields;
    }

    public java.util.List<TextCustomField> getTextCustomFields() {
        return textCustomFields;
    }

    public void setTextCustomFields(java.util.List<TextCustomField> textCustomFields) {
        this.textCustomFields = textCustomFields;
    }
}
