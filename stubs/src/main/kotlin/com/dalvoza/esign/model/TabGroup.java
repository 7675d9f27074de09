// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * A rule over a group of tabs, such as how many must be filled.
 */
public class TabGroup extends TabBase {
    private String groupLabel = null;
    private String groupRule = null;
    private String maximumAllowed = null;
    private String minimumRequired = null;
    private String tabScope = null;
    private String validationMessage = null;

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

    public String getMaximumAllowed() {
        return maximumAllowed;
    }

    public void setMaximumAllowed(String maximumAllowed) {
        this.maximumAllowed = maximumAllowed;
    }

    public String getMinimumRequired() {
        return minimumRequired;
    }

    public void setMinimumRequired(String minimumRequired) {
        this.minimumRequired = minimumRequired;
    }

    public void setTabScope(String tabScope) {
        this.tabScope = tabScope;
    }

    public String getValidationMessage() {
        return validationMessage;
    }

    public void setValidationMessage(String validationMessage) {
        this.validationMessage = validationMessage;
    }
}
