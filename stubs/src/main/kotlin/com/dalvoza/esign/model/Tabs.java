// Stand-in for the e-signature REST client library, which no registry serves: only the members the
// in-tree SDK calls, written from its callers.
package com.dalvoza.esign.model;

/**
 * A recipient's tabs, one list per tab type. Tab types the SDK only checks for are read as
 * [TabBase].
 */
public class Tabs {
    private java.util.List<Approve> approveTabs = null;
    private java.util.List<Checkbox> checkboxTabs = null;
    private java.util.List<Company> companyTabs = null;
    private java.util.List<DateSigned> dateSignedTabs = null;
    private java.util.List<TabBase> dateTabs = null;
    private java.util.List<Decline> declineTabs = null;
    private java.util.List<TabBase> emailTabs = null;
    private java.util.List<TabBase> envelopeIdTabs = null;
    private java.util.List<TabBase> formulaTabs = null;
    private java.util.List<FullName> fullNameTabs = null;
    private java.util.List<InitialHere> initialHereTabs = null;
    private java.util.List<com.dalvoza.esign.model.List> listTabs = null;
    private java.util.List<TabBase> notarizeTabs = null;
    private java.util.List<TabBase> noteTabs = null;
    private java.util.List<TabBase> numberTabs = null;
    private java.util.List<RadioGroup> radioGroupTabs = null;
    private java.util.List<SignHere> signHereTabs = null;
    private java.util.List<TabBase> signerAttachmentTabs = null;
    private java.util.List<TabBase> ssnTabs = null;
    private java.util.List<TabGroup> tabGroups = null;
    private java.util.List<Text> textTabs = null;
    private java.util.List<Title> titleTabs = null;
    private java.util.List<View> viewTabs = null;
    private java.util.List<TabBase> zipTabs = null;
    private java.util.List<FirstName> firstNameTabs = null;
    private java.util.List<LastName> lastNameTabs = null;
    private java.util.List<EmailAddress> emailAddressTabs = null;

    public java.util.List<Approve> getApproveTabs() {
        return approveTabs;
    }

    public void setApproveTabs(java.util.List<Approve> approveTabs) {
        this.approveTabs = approveTabs;
    }

    public java.util.List<Checkbox> getCheckboxTabs() {
        return checkboxTabs;
    }

    public void setCheckboxTabs(java.util.List<Checkbox> checkboxTabs) {
        this.checkboxTabs = checkboxTabs;
    }

    public java.util.List<Company> getCompanyTabs() {
        return companyTabs;
    }

    public void setCompanyTabs(java.util.List<Company> companyTabs) {
        this.companyTabs = companyTabs;
    }

    public java.util.List<DateSigned> getDateSignedTabs() {
        return dateSignedTabs;
    }

    public void setDateSignedTabs(java.util.List<DateSigned> dateSignedTabs) {
        this.dateSignedTabs = dateSignedTabs;
    }

    public java.util.List<TabBase> getDateTabs() {
        return dateTabs;
    }

    public java.util.List<Decline> getDeclineTabs() {
        return declineTabs;
    }

    public void setDeclineTabs(java.util.List<Decline> declineTabs) {
        this.declineTabs = declineTabs;
    }

    public java.util.List<TabBase> getEmailTabs() {
        return emailTabs;
    }

    public java.util.List<TabBase> getEnvelopeIdTabs() {
        return envelopeIdTabs;
    }

    public java.util.List<TabBase> getFormulaTabs() {
        return formulaTabs;
    }

    public java.util.List<FullName> getFullNameTabs() {
        return fullNameTabs;
    }

    public void setFullNameTabs(java.util.List<FullName> fullNameTabs) {
        this.fullNameTabs = fullNameTabs;
    }

    public java.util.List<InitialHere> getInitialHereTabs() {
        return initialHereTabs;
    }

    public void setInitialHereTabs(java.util.List<InitialHere> initialHereTabs) {
        this.initialHereTabs = initialHereTabs;
    }

    public java.util.List<com.dalvoza.esign.model.List> getListTabs() {
        return listTabs;
    }

    public void setListTabs(java.util.List<com.dalvoza.esign.model.List> listTabs) {
        this.listTabs = listTabs;
    }

    public java.util.List<TabBase> getNotarizeTabs() {
        return notarizeTabs;
    }

    public java.util.List<TabBase> getNoteTabs() {
        return noteTabs;
    }

    public java.util.List<TabBase> getNumberTabs() {
        return numberTabs;
    }

    public java.util.List<RadioGroup> getRadioGroupTabs() {
        return radioGroupTabs;
    }

    public void setRadioGroupTabs(java.util.List<RadioGroup> radioGroupTabs) {
        this.radioGroupTabs = radioGroupTabs;
    }

    public java.util.List<SignHere> getSignHereTabs() {
        return signHereTabs;
    }

    public void setSignHereTabs(java.util.List<SignHere> signHereTabs) {
        this.signHereTabs = signHereTabs;
    }

    public java.util.List<TabBase> getSignerAttachmentTabs() {
        return signerAttachmentTabs;
    }

    public java.util.List<TabBase> getSsnTabs() {
        return ssnTabs;
    }

    public java.util.List<TabGroup> getTabGroups() {
        return tabGroups;
    }

    public void setTabGroups(java.util.List<TabGroup> tabGroups) {
        this.tabGroups = tabGroups;
    }

    public java.util.List<Text> getTextTabs() {
        return textTabs;
    }

    public void setTextTabs(java.util.List<Text> textTabs) {
        this.textTabs = textTabs;
    }

    public java.util.List<Title> getTitleTabs() {
        return titleTabs;
    }

    public void setTitleTabs(java.util.List<Title> titleTabs) {
        this.titleTabs = titleTabs;
    }

    public java.util.List<View> getViewTabs() {
        return viewTabs;
    }

    public void setViewTabs(java.util.List<View> viewTabs) {
        this.viewTabs = viewTabs;
    }

    public java.util.List<TabBase> getZipTabs() {
        return zipTabs;
    }

    public java.util.List<FirstName> getFirstNameTabs() {
        return firstNameTabs;
    }

    public java.util.List<LastName> getLastNameTabs() {
        return lastNameTabs;
    }

    public java.util.List<EmailAddress> getEmailAddressTabs() {
        return emailAddressTabs;
    }
}
