/*
 * Turns a recipient's REST tab collections into one list of the SDK's DSTab objects.
 * buildTabsFromApi calls one converter per collection in a fixed sequence and appends whatever
 * each returns, so the result is grouped by tab type in that sequence. Every converter except the
 * radio one passes the shared fields to buildTab. buildTab fills a DSTab.Builder with ids, page,
 * position, anchor and conditions, then runs a per-type block for value, optional flag and extras.
 * Radio tabs are built directly because each radio takes its ids from itself, falling back to its
 * group. Approve and view tabs must first pass the keepsSupplementalTabs gate.
 */
package com.dalvoza.androidsdk.domain.dto

import com.dalvoza.androidsdk.dsmodels.DSStampType
import com.dalvoza.androidsdk.dsmodels.DSTab
import com.dalvoza.androidsdk.dsmodels.DSTabListItem
import com.dalvoza.androidsdk.dsmodels.DSTabType
import com.dalvoza.androidsdk.util.RecipientStatus
import com.dalvoza.esign.model.RadioGroup
import com.dalvoza.esign.model.TabBase
import com.dalvoza.esign.model.Tabs

/**
 * Maps a recipient's REST API [Tabs] to the SDK's [DSTab] objects, one converter per supported
 * tab type. Envelope and template DTOs build on it.
 */
internal open class BaseEnvelopeDto {

    /**
     * Maps every supported tab of a recipient, in a fixed type order.
     *
     * @param tabs The recipient's tabs from the API
     * @param status The recipient's status
     * @param hasSupplementalDocs Whether the envelope has supplemental documents (approve and view
     * tabs are kept only then, or for a recipient who has completed)
     * @return A [MutableList] of [DSTab] objects, or null when the recipient has no tabs
     */
    fun buildTabsFromApi(
        tabs: Tabs?,
        status: String?,
        hasSupplementalDocs: Boolean? = false,
    ): MutableList<DSTab>? {
        // A null Tabs gives null, but a Tabs whose collections are all null or empty gives an
        // empty list, so callers can tell the two apart.
        if (tabs == null) return null
        val dsTabs = mutableListOf<DSTab>()
        // Each converter returns null when its collection is absent, and let skips it. This call
        // order is the output order: signatures first, view tabs last.
        getSignatureTabs(tabs)?.let { dsTabs.addAll(it) }
        getInitialsTabs(tabs)?.let { dsTabs.addAll(it) }
        getTextTabs(tabs)?.let { dsTabs.addAll(it) }
        getFullNameTabs(tabs)?.let { dsTabs.addAll(it) }
        getTitleTabs(tabs)?.let { dsTabs.addAll(it) }
        getDateSignedTabs(tabs)?.let { dsTabs.addAll(it) }
        getCheckboxTabs(tabs)?.let { dsTabs.addAll(it) }
        getListTabs(tabs)?.let { dsTabs.addAll(it) }
        getFirstNameTabs(tabs)?.let { dsTabs.addAll(it) }
        getLastNameTabs(tabs)?.let { dsTabs.addAll(it) }
        getEmailAddressTabs(tabs)?.let { dsTabs.addAll(it) }
        getCompanyTabs(tabs)?.let { dsTabs.addAll(it) }
        getRadioTabs(tabs)?.let { dsTabs.addAll(it) }
        getTabGroupTabs(tabs)?.let { dsTabs.addAll(it) }
        getApproveTabs(tabs, status, hasSupplementalDocs)?.let { dsTabs.addAll(it) }
        getViewTabs(tabs, status, hasSupplementalDocs)?.let { dsTabs.addAll(it) }
        return dsTabs
    }

    protected fun getSignatureTabs(tabs: Tabs): List<DSTab>? =
        tabs.signHereTabs?.map { tab ->
            buildTab(tab, DSTabType.SIGNATURE) {
                // optional is read straight from the API text: only "true", in any case, gives
                // true, and null gives false.
                optional = tab.optional?.toBoolean() ?: false
            }.apply {
                // Only a stampType equal to STAMP's description, ignoring case, makes a stamp;
                // null or any other text, e.g. "signature", falls back to SIGNATURE.
                dsStampType =
                    if (DSStampType.STAMP.description.equals(tab.stampType, ignoreCase = true)) {
                        DSStampType.STAMP
                    } else {
                        DSStampType.SIGNATURE
                    }
                // Set on the built tab; "1.5" gives 1.5f, while missing or unparsable text such as
                // "big" leaves null.
                scaleValue = tab.scaleValue?.toFloatOrNull()
            }
        }

    protected fun getInitialsTabs(tabs: Tabs): List<DSTab>? =
        tabs.initialHereTabs?.map { tab ->
            buildTab(tab, DSTabType.INITIALS) {
                optional = tab.optional?.toBoolean() ?: false
            }.apply { scaleValue = tab.scaleValue?.toFloatOrNull() }
        }

    protected fun getTextTabs(tabs: Tabs): List<DSTab>? =
        tabs.textTabs?.map { tab ->
            buildTab(tab, DSTabType.TEXT, tab.locked) {
                // These tabs pass their own locked text, which buildTab prefers to templateLocked;
                // a null value becomes empty text.
                value = tab.value ?: ""
                // optional is the inverse of required, but only when required is present: "false"
                // gives true, "true" gives false, and null gives false, so a missing flag means
                // required.
                optional = tab.required?.toBoolean() == false
                concealValueOnDocument = tab.concealValueOnDocument?.toBoolean()
            }.apply {
                // Styling is copied onto the built DSTab after build(); a null disableAutoSize
                // stays null rather than false.
                disableAutoSize = tab.disableAutoSize?.toBoolean()
                font = tab.font
                fontColor = tab.fontColor
                fontSize = tab.fontSize
            }
        }

    protected fun getFullNameTabs(tabs: Tabs): List<DSTab>? =
        tabs.fullNameTabs?.map { tab -> buildTab(tab, DSTabType.FULL_NAME) { value = tab.value ?: "" } }

    protected fun getTitleTabs(tabs: Tabs): List<DSTab>? =
        tabs.titleTabs?.map { tab ->
            buildTab(tab, DSTabType.TITLE, tab.locked) {
                value = tab.value ?: ""
                optional = tab.required?.toBoolean() == false
                concealValueOnDocument = tab.concealValueOnDocument?.toBoolean()
            }
        }

    protected fun getDateSignedTabs(tabs: Tabs): List<DSTab>? =
        tabs.dateSignedTabs?.map { tab -> buildTab(tab, DSTabType.DATE_SIGNED) { value = tab.value ?: "" } }

    protected fun getCheckboxTabs(tabs: Tabs): List<DSTab>? =
        tabs.checkboxTabs?.map { tab ->
            buildTab(tab, DSTabType.CHECKBOX, tab.locked) {
                // The value is the text "true" only when selected parses as true; null or "no"
                // both give "false", so the value is never empty.
                value = (tab.selected?.toBoolean() == true).toString()
                optional = tab.required?.toBoolean() == false
            }
        }

    protected fun getListTabs(tabs: Tabs): List<DSTab>? =
        tabs.listTabs?.map { tab ->
            buildTab(tab, DSTabType.LIST, tab.locked) {
                value = tab.value ?: ""
                optional = tab.required?.toBoolean() == false
                // A null item list becomes an empty list. In each item, null text or value becomes
                // empty text, and selected is true only for "true" in any case.
                listItems =
                    tab.listItems?.map {
                        DSTabListItem(
                            tabId = it.tabId,
                            text = it.text ?: "",
                            value = it.value ?: "",
                            selected = it.selected?.toBoolean() == true,
                        )
                    } ?: arrayListOf()
            }
        }

    protected fun getFirstNameTabs(tabs: Tabs): List<DSTab>? =
        tabs.firstNameTabs?.map { tab -> buildTab(tab, DSTabType.FIRST_NAME) { value = tab.value ?: "" } }

    protected fun getLastNameTabs(tabs: Tabs): List<DSTab>? =
        tabs.lastNameTabs?.map { tab -> buildTab(tab, DSTabType.LAST_NAME) { value = tab.value ?: "" } }

    protected fun getEmailAddressTabs(tabs: Tabs): List<DSTab>? =
        tabs.emailAddressTabs?.map { tab -> buildTab(tab, DSTabType.EMAIL_ADDRESS) { value = tab.value ?: "" } }

    protected fun getCompanyTabs(tabs: Tabs): List<DSTab>? =
        tabs.companyTabs?.map { tab ->
            buildTab(tab, DSTabType.COMPANY, tab.locked) {
                value = tab.value ?: ""
                optional = tab.required?.toBoolean() == false
                concealValueOnDocument = tab.concealValueOnDocument?.toBoolean()
            }
        }

    /**
     * Each radio of a group becomes one [DSTab] of the group's name; the radio's value is the tab's
     * name and its selection ("true" or "false") the tab's value.
     */
    protected fun getRadioTabs(tabs: Tabs): List<DSTab>? =
        tabs.radioGroupTabs?.flatMap { group: RadioGroup ->
            group.radios.orEmpty().map { radio ->
                val builder = DSTab.Builder()
                    .documentId(radio.documentId ?: group.documentId)
                    .recipientId(radio.recipientId ?: group.recipientId)
                    .type(DSTabType.RADIO)
                    .tabLabel(group.groupName ?: "")
                    .pageNumber(radio.pageNumber?.toIntOrNull() ?: 1)
                    .name(radio.value ?: "")
                    .groupName(group.groupName ?: "")
                    .value((radio.selected?.toBoolean() == true).toString())
                    .optional(radio.required?.toBoolean() == false)
                    .locked((radio.locked ?: radio.templateLocked)?.toBoolean() ?: false)
                // Positions arrive as decimal text and are truncated toward zero, e.g. "12.9"
                // gives 12 and "-3.7" gives -3; unparsable text gives null.
                builder.xPosition = radio.xPosition?.toDoubleOrNull()?.toInt()
                builder.yPosition = radio.yPosition?.toDoubleOrNull()?.toInt()
                builder.anchorString = radio.anchorString
                builder.anchorUnits = radio.anchorUnits
                builder.anchorXOffset = radio.anchorXOffset?.toDoubleOrNull()?.toInt()
                builder.anchorYOffset = radio.anchorYOffset?.toDoubleOrNull()?.toInt()
                builder.anchorIgnoreIfNotPresent = radio.anchorIgnoreIfNotPresent?.toBoolean()
                builder.anchorCaseSensitive = radio.anchorCaseSensitive?.toBoolean()
                // Tooltip and conditions come only from the group, while document and recipient
                // ids fall back from the radio to the group.
                builder.tooltip = group.tooltip
                builder.conditionalParentLabel = group.conditionalParentLabel
                builder.conditionalParentValue = group.conditionalParentValue
                // Each radio keeps its own tabId, set on the built tab, so tabs of one group share
                // tabLabel and groupName but not tabId.
                builder.build().apply { tabId = radio.tabId }
            }
        }

    protected fun getTabGroupTabs(tabs: Tabs): List<DSTab>? =
        tabs.tabGroups?.map { tab ->
            buildTab(tab, DSTabType.TAB_GROUP) {
                groupLabel = tab.groupLabel
                groupRule = tab.groupRule
                // Unparsable or missing counts become null, not zero, e.g. "2" gives 2 and "two"
                // gives null.
                minimumRequired = tab.minimumRequired?.toIntOrNull()
                maximumAllowed = tab.maximumAllowed?.toIntOrNull()
                validationMessage = tab.validationMessage
            }
        }

    /**
     * Approve tabs are kept only when the envelope has supplemental documents or the recipient has
     * completed.
     */
    protected fun getApproveTabs(tabs: Tabs, status: String?, hasSupplementalDocs: Boolean?): List<DSTab>? {
        // When the gate fails this returns null, so no approve tab is added even if the API sent
        // some.
        if (!keepsSupplementalTabs(status, hasSupplementalDocs)) return null
        // Approve tabs need nothing beyond the shared fields, so the block is empty and optional
        // stays at buildTab's false.
        return tabs.approveTabs?.map { tab -> buildTab(tab, DSTabType.APPROVE) {} }
    }

    /**
     * View tabs are kept only when the envelope has supplemental documents or the recipient has
     * completed.
     */
    protected fun getViewTabs(tabs: Tabs, status: String?, hasSupplementalDocs: Boolean?): List<DSTab>? {
        if (!keepsSupplementalTabs(status, hasSupplementalDocs)) return null
        return tabs.viewTabs?.map { tab ->
            buildTab(tab, DSTabType.VIEW) { optional = tab.required?.toBoolean() == false }
        }
    }

    /**
     * True when hasSupplementalDocs is exactly true (null counts as false), or when status matches
     * the completed status text exactly, with case counted.
     */
    private fun keepsSupplementalTabs(status: String?, hasSupplementalDocs: Boolean?): Boolean =
        hasSupplementalDocs == true || status == RecipientStatus.COMPLETED.recipientStatus

    /**
     * What every tab type shares: ids, label, page, position or anchor, group label, tooltip and
     * conditions; [locked] is the tab's own lock, else its template lock.
     */
    private fun buildTab(
        tab: TabBase,
        type: DSTabType,
        locked: String? = null,
        setUp: DSTab.Builder.() -> Unit,
    ): DSTab {
        // A missing or unparsable pageNumber becomes 1, e.g. "x" gives 1 while "0" stays 0;
        // optional starts false for the type block to override.
        val builder = DSTab.Builder()
            .documentId(tab.documentId)
            .recipientId(tab.recipientId)
            .type(type)
            .tabLabel(tab.tabLabel ?: "")
            .pageNumber(tab.pageNumber?.toIntOrNull() ?: 1)
            .optional(false)
            .locked((locked ?: tab.templateLocked)?.toBoolean() ?: false)
        builder.xPosition = tab.xPosition?.toDoubleOrNull()?.toInt()
        builder.yPosition = tab.yPosition?.toDoubleOrNull()?.toInt()
        // Height and width keep their fractions as Float. Positions and offsets, like the radio
        // ones, are truncated to Int.
        builder.height = tab.height?.toFloatOrNull()
        builder.width = tab.width?.toFloatOrNull()
        builder.anchorString = tab.anchorString
        builder.anchorUnits = tab.anchorUnits
        builder.anchorXOffset = tab.anchorXOffset?.toDoubleOrNull()?.toInt()
        builder.anchorYOffset = tab.anchorYOffset?.toDoubleOrNull()?.toInt()
        builder.anchorIgnoreIfNotPresent = tab.anchorIgnoreIfNotPresent?.toBoolean()
        builder.anchorCaseSensitive = tab.anchorCaseSensitive?.toBoolean()
        // Only the first tab group label is kept; a null or empty list gives null.
        builder.tabGroupLabel = tab.tabGroupLabels?.firstOrNull()
        builder.tooltip = tab.tooltip
        builder.conditionalParentLabel = tab.conditionalParentLabel
        builder.conditionalParentValue = tab.conditionalParentValue
        // setUp runs after every shared field is set, so a type block can override any of them,
        // e.g. optional or locked.
        builder.setUp()
        return builder.build().apply {
            // tabId and errorDetails are set on the built DSTab; only the message of the API's
            // error details is kept.
            tabId = tab.tabId
            errorDetails = tab.errorDetails?.message
        }
    }
}
