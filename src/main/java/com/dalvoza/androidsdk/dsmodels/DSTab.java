/*
 * Describes one tab on a document. It is built either through Builder, for the fields a caller
 * supplies when composing an envelope, or through setters for the rest, such as the tab id, stamp
 * type, fonts and reported error. A tab refers to its document and recipient only by the string
 * ids documentId and recipientId. It can be placed by page number with xPosition and yPosition, or
 * by anchorString with offsets, and the class holds both sets without choosing between them.
 * Neither the setters nor build() validate any value.
 */
package com.dalvoza.androidsdk.dsmodels;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab placed on a document page for one recipient: where it sits (position or anchor text), its
 * type, and what the recipient entered or must enter. Build one with {@link Builder}.
 */
public class DSTab {
    /**
     * These are plain string references to the document and to the recipient who fills the tab; no
     * type or existence check is made on either.
     */
    private String documentId;
    private String recipientId;
    /**
     * Unlike documentId and recipientId, which Builder accepts, the tab's own id can be set only
     * through setTabId.
     */
    private String tabId;
    private DSTabType type;
    private String tabLabel;
    /**
     * Boxed like the other numeric fields, so null stands for not set, and unboxing it into an int
     * without a check throws.
     */
    private Integer pageNumber;
    private String name;
    /**
     * optional and locked are nullable Booleans, so a reader must treat null apart from false.
     */
    private Boolean optional;
    private Boolean locked;
    /**
     * groupName, tabGroupLabel, groupLabel and groupRule are independent strings, and nothing in
     * this class links one tab to another.
     */
    private String groupName;
    private String value;
    /**
     * A built tab always starts with a list here, empty if none was given, but setListItems can
     * still store null.
     */
    private List<DSTabListItem> listItems;
    /**
     * These are whole-number coordinates, while height and width are Float values; none of them is
     * related to pageNumber here.
     */
    private Integer xPosition;
    private Integer yPosition;
    private Float height;
    private Float width;
    /**
     * The anchor fields are stored alongside the page position, not instead of it, so a tab may
     * carry both.
     */
    private String anchorString;
    private String anchorUnits;
    private Integer anchorXOffset;
    private Integer anchorYOffset;
    private Boolean anchorIgnoreIfNotPresent;
    private Boolean anchorCaseSensitive;
    private String tabGroupLabel;
    private String groupLabel;
    private String groupRule;
    /**
     * No range check is made: a minimumRequired greater than maximumAllowed, or a negative value,
     * is stored as given.
     */
    private Integer minimumRequired;
    private Integer maximumAllowed;
    private String tooltip;
    private String validationMessage;
    /**
     * Reachable only through setValidationPattern; Builder sets validationMessage but not the
     * pattern.
     */
    private String validationPattern;
    /**
     * The conditional parent label and value form a pair, but each setter works alone, so either
     * can be set without the other.
     */
    private String conditionalParentLabel;
    private String conditionalParentValue;
    private Boolean concealValueOnDocument;
    /**
     * A DSStampType, whose getDescription() gives the REST value, for example "stamp" for STAMP;
     * Builder never sets it.
     */
    private DSStampType dsStampType;
    private Integer maxLength;
    private Float scaleValue;
    private Boolean paymentsAvailable;
    private Boolean disableAutoSize;
    /**
     * The font settings are strings, fontSize included, so each one is kept as text and not parsed
     * or checked.
     */
    private String font;
    private String fontColor;
    private String fontSize;
    /**
     * Builder never sets this, so a new tab starts without an error.
     */
    private String errorDetails;

    public DSTab() {
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public DSTabType getType() {
        return type;
    }

    public void setType(DSTabType type) {
        this.type = type;
    }

    /**
     * Returns the label as stored; labels are not checked for uniqueness across tabs.
     */
    public String getTabLabel() {
        return tabLabel;
    }

    public void setTabLabel(String tabLabel) {
        this.tabLabel = tabLabel;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getOptional() {
        return optional;
    }

    public void setOptional(Boolean optional) {
        this.optional = optional;
    }

    public Boolean getLocked() {
        return locked;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * setValue stores any string, and it is not checked against validationPattern, maxLength or
     * listItems.
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<DSTabListItem> getListItems() {
        return listItems;
    }

    public void setListItems(List<DSTabListItem> listItems) {
        this.listItems = listItems;
    }

    /**
     * Returns null until a position is set through the builder or setXPosition.
     */
    public Integer getXPosition() {
        return xPosition;
    }

    public void setXPosition(Integer xPosition) {
        this.xPosition = xPosition;
    }

    public Integer getYPosition() {
        return yPosition;
    }

    public void setYPosition(Integer yPosition) {
        this.yPosition = yPosition;
    }

    /**
     * Unlike Builder.height(int), this setter takes a Float, so a fractional height such as 12.5f
     * can be set only here.
     */
    public Float getHeight() {
        return height;
    }

    public void setHeight(Float height) {
        this.height = height;
    }

    /**
     * As with height, Builder.width(int) takes whole numbers only, while this setter accepts any
     * Float, including null.
     */
    public Float getWidth() {
        return width;
    }

    public void setWidth(Float width) {
        this.width = width;
    }

    public String getAnchorString() {
        return anchorString;
    }

    public void setAnchorString(String anchorString) {
        this.anchorString = anchorString;
    }

    public String getAnchorUnits() {
        return anchorUnits;
    }

    public void setAnchorUnits(String anchorUnits) {
        this.anchorUnits = anchorUnits;
    }

    public Integer getAnchorXOffset() {
        return anchorXOffset;
    }

    public void setAnchorXOffset(Integer anchorXOffset) {
        this.anchorXOffset = anchorXOffset;
    }

    public Integer getAnchorYOffset() {
        return anchorYOffset;
    }

    public void setAnchorYOffset(Integer anchorYOffset) {
        this.anchorYOffset = anchorYOffset;
    }

    /**
     * Both anchor flags are nullable Booleans and default to null, not false.
     */
    public Boolean getAnchorIgnoreIfNotPresent() {
        return anchorIgnoreIfNotPresent;
    }

    public void setAnchorIgnoreIfNotPresent(Boolean anchorIgnoreIfNotPresent) {
        this.anchorIgnoreIfNotPresent = anchorIgnoreIfNotPresent;
    }

    public Boolean getAnchorCaseSensitive() {
        return anchorCaseSensitive;
    }

    public void setAnchorCaseSensitive(Boolean anchorCaseSensitive) {
        this.anchorCaseSensitive = anchorCaseSensitive;
    }

    public String getTabGroupLabel() {
        return tabGroupLabel;
    }

    public void setTabGroupLabel(String tabGroupLabel) {
        this.tabGroupLabel = tabGroupLabel;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public void setGroupLabel(String groupLabel) {
        this.groupLabel = groupLabel;
    }

    public String getGroupRule() {
        return groupRule;
    }

    public void setGroupRule(String groupRule) {
        this.groupRule = groupRule;
    }

    public Integer getMinimumRequired() {
        return minimumRequired;
    }

    public void setMinimumRequired(Integer minimumRequired) {
        this.minimumRequired = minimumRequired;
    }

    public Integer getMaximumAllowed() {
        return maximumAllowed;
    }

    public void setMaximumAllowed(Integer maximumAllowed) {
        this.maximumAllowed = maximumAllowed;
    }

    public String getTooltip() {
        return tooltip;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public String getValidationMessage() {
        return validationMessage;
    }

    public void setValidationMessage(String validationMessage) {
        this.validationMessage = validationMessage;
    }

    public String getValidationPattern() {
        return validationPattern;
    }

    public void setValidationPattern(String validationPattern) {
        this.validationPattern = validationPattern;
    }

    public String getConditionalParentLabel() {
        return conditionalParentLabel;
    }

    public void setConditionalParentLabel(String conditionalParentLabel) {
        this.conditionalParentLabel = conditionalParentLabel;
    }

    public String getConditionalParentValue() {
        return conditionalParentValue;
    }

    public void setConditionalParentValue(String conditionalParentValue) {
        this.conditionalParentValue = conditionalParentValue;
    }

    /**
     * Returns null for a tab whose builder never called concealValueOnDocument.
     */
    public Boolean getConcealValueOnDocument() {
        return concealValueOnDocument;
    }

    public void setConcealValueOnDocument(Boolean concealValueOnDocument) {
        this.concealValueOnDocument = concealValueOnDocument;
    }

    public DSStampType getDSStampType() {
        return dsStampType;
    }

    /**
     * Can store null, which is the state of every tab that came from Builder.
     */
    public void setDSStampType(DSStampType dsStampType) {
        this.dsStampType = dsStampType;
    }

    /**
     * Boxed; null when never set, which is the case for every tab from Builder.
     */
    public Integer getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public Float getScaleValue() {
        return scaleValue;
    }

    public void setScaleValue(Float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public Boolean getPaymentsAvailable() {
        return paymentsAvailable;
    }

    public void setPaymentsAvailable(Boolean paymentsAvailable) {
        this.paymentsAvailable = paymentsAvailable;
    }

    public Boolean getDisableAutoSize() {
        return disableAutoSize;
    }

    public void setDisableAutoSize(Boolean disableAutoSize) {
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

    /**
     * Builds a tab. Height and width are given in whole points; a tab without list items gets an
     * empty list.
     */
    /**
     * The error the server reported for this tab, if any.
     */
    public String getErrorDetails() {
        return errorDetails;
    }

    /**
     * Stores the message as given; null clears it.
     */
    public void setErrorDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }

    /**
     * Each chained setter stores one field and returns this, so calls can come in any order, and
     * the public fields can also be assigned directly before build().
     */
    public static class Builder {
        public String documentId;
        public String recipientId;
        public DSTabType type;
        public String tabLabel;
        public Integer pageNumber;
        public String name;
        public Boolean optional;
        public Boolean locked;
        public String groupName;
        public List<DSTabListItem> listItems;
        public String value;
        public Integer xPosition;
        public Integer yPosition;
        /**
         * Kept as Float to match DSTab, though the height(int) and width(int) setters only ever
         * store whole values.
         */
        public Float height;
        public Float width;
        public String anchorString;
        public String anchorUnits;
        public Integer anchorXOffset;
        public Integer anchorYOffset;
        public Boolean anchorIgnoreIfNotPresent;
        public Boolean anchorCaseSensitive;
        public String tabGroupLabel;
        public String groupLabel;
        public String groupRule;
        public Integer minimumRequired;
        public Integer maximumAllowed;
        public String tooltip;
        public String validationMessage;
        public String conditionalParentLabel;
        public String conditionalParentValue;
        public Boolean concealValueOnDocument;

        /**
         * Like every Builder setter except height and width, this stores its argument unchanged,
         * null included.
         */
        public Builder documentId(String documentId) {
            this.documentId = documentId;
            return this;
        }

        public Builder recipientId(String recipientId) {
            this.recipientId = recipientId;
            return this;
        }

        public Builder type(DSTabType type) {
            this.type = type;
            return this;
        }

        public Builder tabLabel(String tabLabel) {
            this.tabLabel = tabLabel;
            return this;
        }

        /**
         * Takes a boxed Integer, so pageNumber(null) clears a value set earlier; height and width
         * take primitives and cannot be cleared this way.
         */
        public Builder pageNumber(Integer pageNumber) {
            this.pageNumber = pageNumber;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder optional(Boolean optional) {
            this.optional = optional;
            return this;
        }

        public Builder locked(Boolean locked) {
            this.locked = locked;
            return this;
        }

        public Builder groupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        /**
         * Passing null here has the same result as never calling it, because build() substitutes
         * an empty list.
         */
        public Builder listItems(List<DSTabListItem> listItems) {
            this.listItems = listItems;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public Builder xPosition(Integer xPosition) {
            this.xPosition = xPosition;
            return this;
        }

        public Builder yPosition(Integer yPosition) {
            this.yPosition = yPosition;
            return this;
        }

        /**
         * The int is widened to float, so height(20) stores 20.0f; a fractional height needs
         * setHeight on the built tab.
         */
        public Builder height(int height) {
            this.height = (float) height;
            return this;
        }

        public Builder width(int width) {
            this.width = (float) width;
            return this;
        }

        public Builder anchorString(String anchorString) {
            this.anchorString = anchorString;
            return this;
        }

        public Builder anchorUnits(String anchorUnits) {
            this.anchorUnits = anchorUnits;
            return this;
        }

        public Builder anchorXOffset(Integer anchorXOffset) {
            this.anchorXOffset = anchorXOffset;
            return this;
        }

        public Builder anchorYOffset(Integer anchorYOffset) {
            this.anchorYOffset = anchorYOffset;
            return this;
        }

        public Builder anchorIgnoreIfNotPresent(Boolean anchorIgnoreIfNotPresent) {
            this.anchorIgnoreIfNotPresent = anchorIgnoreIfNotPresent;
            return this;
        }

        public Builder anchorCaseSensitive(Boolean anchorCaseSensitive) {
            this.anchorCaseSensitive = anchorCaseSensitive;
            return this;
        }

        public Builder tabGroupLabel(String tabGroupLabel) {
            this.tabGroupLabel = tabGroupLabel;
            return this;
        }

        public Builder groupLabel(String groupLabel) {
            this.groupLabel = groupLabel;
            return this;
        }

        public Builder groupRule(String groupRule) {
            this.groupRule = groupRule;
            return this;
        }

        public Builder minimumRequired(Integer minimumRequired) {
            this.minimumRequired = minimumRequired;
            return this;
        }

        public Builder maximumAllowed(Integer maximumAllowed) {
            this.maximumAllowed = maximumAllowed;
            return this;
        }

        public Builder tooltip(String tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Builder validationMessage(String validationMessage) {
            this.validationMessage = validationMessage;
            return this;
        }

        public Builder conditionalParentLabel(String conditionalParentLabel) {
            this.conditionalParentLabel = conditionalParentLabel;
            return this;
        }

        public Builder conditionalParentValue(String conditionalParentValue) {
            this.conditionalParentValue = conditionalParentValue;
            return this;
        }

        /**
         * None of the chained setters reads another field, so the order of calls does not change
         * the built tab.
         */
        public Builder concealValueOnDocument(Boolean concealValueOnDocument) {
            this.concealValueOnDocument = concealValueOnDocument;
            return this;
        }

        /**
         * Does no validation and throws nothing: a builder with no fields set gives a tab whose
         * fields are all null except an empty listItems.
         */
        public DSTab build() {
            DSTab tab = new DSTab();
            tab.documentId = documentId;
            tab.recipientId = recipientId;
            tab.type = type;
            tab.tabLabel = tabLabel;
            tab.pageNumber = pageNumber;
            tab.name = name;
            tab.optional = optional;
            tab.locked = locked;
            tab.groupName = groupName;
            // Only listItems gets a default. A given list is shared, not copied, so two tabs built
            // from one builder hold the same list, and adding an item to one shows in the other.
            tab.listItems = listItems != null ? listItems : new ArrayList<DSTabListItem>();
            tab.value = value;
            tab.xPosition = xPosition;
            tab.yPosition = yPosition;
            tab.height = height;
            tab.width = width;
            tab.anchorString = anchorString;
            tab.anchorUnits = anchorUnits;
            tab.anchorXOffset = anchorXOffset;
            tab.anchorYOffset = anchorYOffset;
            tab.anchorIgnoreIfNotPresent = anchorIgnoreIfNotPresent;
            tab.anchorCaseSensitive = anchorCaseSensitive;
            tab.tabGroupLabel = tabGroupLabel;
            tab.groupLabel = groupLabel;
            tab.groupRule = groupRule;
            tab.minimumRequired = minimumRequired;
            tab.maximumAllowed = maximumAllowed;
            tab.tooltip = tooltip;
            tab.validationMessage = validationMessage;
            tab.conditionalParentLabel = conditionalParentLabel;
            tab.conditionalParentValue = conditionalParentValue;
            // Fields with no builder counterpart keep their null defaults: tabId,
            // validationPattern, dsStampType, maxLength, scaleValue, paymentsAvailable,
            // disableAutoSize, font, fontColor, fontSize and errorDetails.
            tab.concealValueOnDocument = concealValueOnDocument;
            return tab;
        }
    }
}
