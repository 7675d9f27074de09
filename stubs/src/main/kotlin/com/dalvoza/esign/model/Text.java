// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * A Text tab.
 */
public class Text extends TabBase {
    private String concealValueOnDocument = null;
    private String disableAutoSize = null;
    private String font = null;
    private String fontColor = null;
    private String fontSize = null;
    private String locked = null;
    private String required = null;
    private String value = null;

    public String getConcealValueOnDocument() {
        return concealValueOnDocument;
    }

    public void setConcealValueOnDocument(String concealValueOnDocument) {
        this.concealValueOnDocument = concealValueOnDocument;
    }

    public String getDisableAutoSize() {
        return disableAutoSize;
    }

    public void setDisableAutoSize(String disableAutoSize) {
        this.disableAutoSize = disableAutoSize;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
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
