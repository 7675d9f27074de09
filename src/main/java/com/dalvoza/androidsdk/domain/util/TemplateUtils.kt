package com.dalvoza.androidsdk.domain.util

import android.text.TextUtils
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.exceptions.DSMCoreException
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.core.util.Generated
import com.dalvoza.androidsdk.domain.dto.BaseEnvelopeDto
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeDefaults
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeDefaultsUniqueRecipientSelectorType
import com.dalvoza.androidsdk.dsmodels.DSListCustomField
import com.dalvoza.androidsdk.dsmodels.DSRecipient
import com.dalvoza.androidsdk.dsmodels.DSRecipientDefault
import com.dalvoza.androidsdk.dsmodels.DSRecipientType
import com.dalvoza.androidsdk.dsmodels.DSTab
import com.dalvoza.androidsdk.dsmodels.DSTabListItem
import com.dalvoza.androidsdk.dsmodels.DSTabType
import com.dalvoza.androidsdk.dsmodels.DSTemplateDefinition
import com.dalvoza.androidsdk.dsmodels.DSTemplateRecipient
import com.dalvoza.androidsdk.dsmodels.DSTextCustomField
import com.dalvoza.androidsdk.util.DSEnvelopeDefaultErrorCode
import com.dalvoza.esign.model.EnvelopeTemplate
import java.util.Locale

/**
 * Template Utilities used throughout the SDK for verifying data and supporting template functionalities.
 */
@Generated
internal object TemplateUtils {
    private const val TAG = "TemplateUtils"

    /**
     * Character limit allowed for all text tab defaults.
     */
    const val TEXT_TAB_DEFAULT_MAX_CHARACTERS = 4000

    /**
     * Validates that the provided Envelope Defaults will work with the supplied Template Definition.
     * We run through a series of validations in sequence and only return the first validation found which fails.
     *
     * @param templateDefinition Information about the template being used
     * @param defaults The set of defaults which the customer would like to use in auto-filling the Template
     * @return An Error Code indicating the first found issue with the defaults
     * @throws DSMCoreException An unhandled situation occurred
     */
    @Suppress("unused", "ReturnCount")
    @Throws(DSMCoreException::class)
    fun hasValidEnvelopeDefaults(
        templateDefinition: DSTemplateDefinition,
        defaults: DSEnvelopeDefaults
    ): DSEnvelopeDefaultErrorCode {
        var code = hasValidRecipientDefaults(templateDefinition, defaults)

        if (code != DSEnvelopeDefaultErrorCode.NO_ERROR) {
            return code
        }

        code = hasValidTabDefaults(templateDefinition, defaults)

        if (code != DSEnvelopeDefaultErrorCode.NO_ERROR) {
            return code
        }

        code = hasValidCustomFieldDefaults(templateDefinition, defaults)

        if (code != DSEnvelopeDefaultErrorCode.NO_ERROR) {
            return code
        }

        return DSEnvelopeDefaultErrorCode.NO_ERROR
    }

    @Suppress("LongMethod")
    @Throws(DSMCoreException::class)
    private fun hasValidRecipientDefaults(
        templateDefinition: DSTemplateDefinition,
        defaults: DSEnvelopeDefaults
    ): DSEnvelopeDefaultErrorCode {
        // If the customer doesn't want to provide any recipient defaults then move onto the next set of checks.
        if (defaults.recipientDefaults.isNullOrEmpty() || templateDefinition.recipients.isNullOrEmpty()) {
            return DSEnvelopeDefaultErrorCode.NO_ERROR
        }

        // NUMBER OF RECIPIENTS
        // Validate that the number of recipients for which defaults are supplied do not exceed
        // the number of recipients in the template.
        if (defaults.recipientDefaults!!.size > (templateDefinition.recipients?.size ?: 0)) {
            return DSEnvelopeDefaultErrorCode.TOO_MANY_RECIPIENTS
        }

        val context = DSMCore.getInstance().getContext()

        // Validate that defaults are supplied for every role in the Template.
        // This only applies to when the Display Template Recipients Screen feature flag is disabled
        // as this is the only path where defaults are required for all template recipients.
        if (!DSISharedPreferences(context).displayTemplateRecipientsScreen &&
            defaults.recipientDefaults!!.size != (templateDefinition.recipients?.size ?: 0)
        ) {
            return DSEnvelopeDefaultErrorCode.SOME_RECIPIENTS_ARE_MISSING
        }

        // RECIPIENT DETAILS
        val recipientDetails: MutableSet<String> = LinkedHashSet()
        for (dsrd: DSRecipientDefault in defaults.recipientDefaults!!) {
            // Validate that a recipient ID or recipient role name were selected.
            @Suppress("KotlinConstantConditions")
            val templateRecipient: DSTemplateRecipient = when (dsrd.recipientSelectorType) {
                DSEnvelopeDefaultsUniqueRecipientSelectorType.RECIPIENT_ID -> {
                    if (dsrd.recipientId == null) {
                        return DSEnvelopeDefaultErrorCode.RECIPIENT_ID_NOT_PROVIDED
                    }

                    val selectedRecipientById = getRecipientByRecipientId(
                        templateDefinition,
                        dsrd.recipientId
                    )
                    if (selectedRecipientById == null) {
                        return DSEnvelopeDefaultErrorCode.NO_MATCH_ON_RECIPIENT_ID
                    }

                    selectedRecipientById
                }
                DSEnvelopeDefaultsUniqueRecipientSelectorType.ROLE_NAME -> {
                    if (dsrd.recipientRoleName.isNullOrEmpty()) {
                        return DSEnvelopeDefaultErrorCode.RECIPIENT_ROLE_NAME_NOT_PROVIDED
                    }

                    val selectedRecipientByRole = getRecipientByRoleName(
                        templateDefinition,
                        dsrd.recipientRoleName
                    )
                    if (selectedRecipientByRole == null) {
                        return DSEnvelopeDefaultErrorCode.NO_MATCH_ON_RECIPIENT_ROLE_NAME
                    }

                    selectedRecipientByRole
                }
            }

            // Validate that the recipient details are not missing.
            val detailsKey: String

            when (templateRecipient.type) {
                DSRecipientType.IN_PERSON_SIGNER -> {
                    dsrd.recipientEmail = dsrd.recipientEmail.trim()
                    dsrd.inPersonSignerEmail = dsrd.inPersonSignerEmail?.trim()

                    if ((dsrd.recipientName.isEmpty() || dsrd.recipientEmail.isEmpty()) ||
                        !DSMUtils.isEmailValid(dsrd.recipientEmail)
                    ) {
                        return DSEnvelopeDefaultErrorCode.RECIPIENT_DETAILS_ARE_MISSING
                    }

                    if (dsrd.inPersonSignerName.isNullOrEmpty() ||
                        (!dsrd.inPersonSignerEmail.isNullOrEmpty() && !DSMUtils.isEmailValid(dsrd.inPersonSignerEmail))
                    ) {
                        return DSEnvelopeDefaultErrorCode.RECIPIENT_DETAILS_ARE_MISSING
                    }

                    // re-assemble recipient sets into one key
                    detailsKey = "${dsrd.recipientEmail.lowercase(Locale.ENGLISH)}  ${dsrd.recipientName.lowercase(Locale.ENGLISH)} ${dsrd.inPersonSignerName?.lowercase(Locale.ENGLISH)}"
                }
                else -> {
                    dsrd.recipientEmail = dsrd.recipientEmail.trim()

                    if ((dsrd.recipientName.isEmpty() || dsrd.recipientEmail.isEmpty()) ||
                        !DSMUtils.isEmailValid(dsrd.recipientEmail)
                    ) {
                        return DSEnvelopeDefaultErrorCode.RECIPIENT_DETAILS_ARE_MISSING
                    }

                    detailsKey = "${dsrd.recipientEmail.lowercase(Locale.ENGLISH)}  ${dsrd.recipientName.lowercase(Locale.ENGLISH)}"
                }
            }

            // Validate that the user didn't supply the same exact set of recipient details.
            if (recipientDetails.contains(detailsKey)) {
                return DSEnvelopeDefaultErrorCode.DUPLICATE_RECIPIENTS
            }

            recipientDetails.add(detailsKey)
        }

        return DSEnvelopeDefaultErrorCode.NO_ERROR
    }

    @Suppress("LongMethod")
    private fun hasValidTabDefaults(
        templateDefinition: DSTemplateDefinition,
        defaults: DSEnvelopeDefaults
    ): DSEnvelopeDefaultErrorCode {
        // Verify that if a tab is read only then there must also be a default provided for it.
        // Also verify that the tab type is supported.
        if (!templateDefinition.recipients.isNullOrEmpty()) {
            for (templateRecipient: DSTemplateRecipient in templateDefinition.recipients!!) {
                if (!templateRecipient.tabs.isNullOrEmpty()) {
                    for (templateTab: DSTab in templateRecipient.tabs!!) {
                        // Verify that a read-only non-optional tab has a default value
                        when (templateTab.type) {
                            DSTabType.TEXT, DSTabType.FULL_NAME, DSTabType.COMPANY,
                            DSTabType.TITLE, DSTabType.FIRST_NAME, DSTabType.LAST_NAME,
                            DSTabType.EMAIL_ADDRESS -> {
                                if (templateTab.optional == false && templateTab.locked == true) {
                                    if (defaults.tabValueDefaults == null ||
                                        !defaults.tabValueDefaults!!.containsKey(templateTab.tabLabel) ||
                                        TextUtils.isEmpty(defaults.tabValueDefaults!![templateTab.tabLabel].toString())
                                    ) {
                                        return DSEnvelopeDefaultErrorCode.MISSING_REQUIRED_READ_ONLY_TAB_DEFAULT
                                    }
                                }

                                if (defaults.tabValueDefaults != null &&
                                    defaults.tabValueDefaults!!.containsKey(templateTab.tabLabel) &&
                                    !TextUtils.isEmpty(defaults.tabValueDefaults!![templateTab.tabLabel].toString()) &&
                                    (
                                        defaults.tabValueDefaults!![templateTab.tabLabel].toString()
                                            .length > TEXT_TAB_DEFAULT_MAX_CHARACTERS
                                        )
                                ) {
                                    return DSEnvelopeDefaultErrorCode.TEXT_FIELD_TOO_LONG
                                }

                                if (templateTab.type == DSTabType.EMAIL_ADDRESS &&
                                    defaults.tabValueDefaults != null &&
                                    defaults.tabValueDefaults!!.containsKey(templateTab.tabLabel) &&
                                    !TextUtils.isEmpty(defaults.tabValueDefaults!![templateTab.tabLabel].toString()) &&
                                    !DSMUtils.isEmailValid(defaults.tabValueDefaults!![templateTab.tabLabel].toString())
                                ) {
                                    return DSEnvelopeDefaultErrorCode.INVALID_EMAIL_ADDRESS_FORMAT
                                }
                            }
                            DSTabType.CHECKBOX -> {
                                if (defaults.tabValueDefaults != null &&
                                    defaults.tabValueDefaults!!.containsKey(templateTab.tabLabel) &&
                                    defaults.tabValueDefaults!![templateTab.tabLabel] !is Boolean
                                ) {
                                    return DSEnvelopeDefaultErrorCode.INVALID_CHECKBOX_VALUE_TYPE
                                }
                            }
                            DSTabType.RADIO -> {
                                // All Radio Tab defaults are validated in a separate method
                            }
                            DSTabType.LIST -> {
                                if (templateTab.optional == false && templateTab.locked == true &&
                                    (
                                        defaults.tabValueDefaults == null ||
                                            !defaults.tabValueDefaults!!.containsKey(templateTab.tabLabel) ||
                                            TextUtils.isEmpty(defaults.tabValueDefaults!![templateTab.tabLabel].toString())
                                        )
                                ) {
                                    return DSEnvelopeDefaultErrorCode.MISSING_REQUIRED_READ_ONLY_TAB_DEFAULT
                                }

                                if (defaults.tabValueDefaults != null &&
                                    defaults.tabValueDefaults!!.containsKey(templateTab.tabLabel)
                                ) {
                                    if (templateTab.listItems.isNullOrEmpty()) {
                                        return DSEnvelopeDefaultErrorCode.TEMPLATE_DROPDOWN_LIST_IS_EMPTY
                                    }

                                    var valueFound = false
                                    for (ttli: DSTabListItem in templateTab.listItems!!) {
                                        if (ttli.text == defaults.tabValueDefaults!![templateTab.tabLabel]) {
                                            valueFound = true
                                            break
                                        }
                                    }

                                    if (!valueFound) {
                                        return DSEnvelopeDefaultErrorCode.UNMATCHED_DROPDOWN_VALUE
                                    }
                                }
                            }
                            // Defaults cannot be provided for signature, initial, and date signed tabs.
                            DSTabType.DATE_SIGNED -> {
                                if (defaults.tabValueDefaults != null &&
                                    defaults.tabValueDefaults!!.containsKey(templateTab.tabLabel)
                                ) {
                                    return DSEnvelopeDefaultErrorCode.DATE_SIGNED_CANNOT_HAVE_A_DEFAULT
                                }
                            }
                            DSTabType.INITIALS, DSTabType.SIGNATURE -> {
                                if (defaults.tabValueDefaults != null &&
                                    defaults.tabValueDefaults!!.containsKey(templateTab.tabLabel)
                                ) {
                                    return DSEnvelopeDefaultErrorCode.SIGNATURE_INITIALS_CANNOT_HAVE_A_DEFAULT
                                }
                            }
                            // Any other tab type is unsupported
                            else -> {
                                DSMLog.e(TAG, "Unable to validate unsupported tab type")
                                return DSEnvelopeDefaultErrorCode.UNSUPPORTED_TAB_TYPE
                            }
                        }
                    }
                }
            }
        }

        if (!hasValidRadioGroupDefaults(templateDefinition.recipients, defaults.tabValueDefaults)) {
            return DSEnvelopeDefaultErrorCode.UNMATCHED_RADIO_GROUP_VALUE
        }

        return DSEnvelopeDefaultErrorCode.NO_ERROR
    }

    private fun hasValidCustomFieldDefaults(
        templateDefinition: DSTemplateDefinition,
        defaults: DSEnvelopeDefaults
    ): DSEnvelopeDefaultErrorCode {
        // Get a list of each text custom field that's required for the user and check in the provided
        // defaults to see if they provided what's needed.
        val textCustomFields = templateDefinition.customFields?.textCustomFields
        val textCustomFieldDefaults = defaults.customFields?.textCustomFields

        if (!textCustomFields.isNullOrEmpty()) {
            for (textCustomField: DSTextCustomField in textCustomFields) {
                if (textCustomField.required == true) {
                    if (!isTextCustomFieldDefaultProvided(textCustomField, textCustomFieldDefaults)) {
                        return DSEnvelopeDefaultErrorCode.MISSING_REQUIRED_CUSTOM_FIELD
                    }
                }
            }
        }

        // Get a list of each list custom field that's required for the user and check in the provided
        // defaults to see if they provided what's needed.
        val listCustomFields = templateDefinition.customFields?.listCustomFields
        val listCustomFieldDefaults = defaults.customFields?.listCustomFields

        if (!listCustomFields.isNullOrEmpty()) {
            for (listCustomField: DSListCustomField in listCustomFields) {
                if (listCustomField.required == true) {
                    if (!isListCustomFieldDefaultProvided(listCustomField, listCustomFieldDefaults)) {
                        return DSEnvelopeDefaultErrorCode.MISSING_REQUIRED_CUSTOM_FIELD
                    }
                }
            }
        }

        // Get a list of all of the list custom field defaults that were provided by the user and make sure that it
        // matched with one of the values possible.
        if (!listCustomFieldDefaults.isNullOrEmpty()) {
            for (listCustomFieldDefault: DSListCustomField in listCustomFieldDefaults) {
                if (!isListCustomFieldDefaultFoundInList(listCustomFieldDefault)) {
                    return DSEnvelopeDefaultErrorCode.UNMATCHED_LIST_CUSTOM_FIELD_VALUE
                }
            }
        }

        return DSEnvelopeDefaultErrorCode.NO_ERROR
    }

    private fun getRecipientByRecipientId(
        template: DSTemplateDefinition,
        recipientId: String?
    ): DSTemplateRecipient? {
        if (!template.recipients.isNullOrEmpty()) {
            for (templateRecipient: DSTemplateRecipient in template.recipients!!) {
                if (templateRecipient.recipientId == recipientId) {
                    return templateRecipient
                }
            }
        }

        return null
    }

    private fun getRecipientByRoleName(
        template: DSTemplateDefinition,
        roleName: String?
    ): DSTemplateRecipient? {
        if (!template.recipients.isNullOrEmpty()) {
            for (templateRecipient: DSTemplateRecipient in template.recipients!!) {
                if (templateRecipient.roleName.equals(roleName, ignoreCase = true)) {
                    return templateRecipient
                }
            }
        }

        return null
    }

    private fun isTextCustomFieldDefaultProvided(
        customField: DSTextCustomField,
        textDefaults: List<DSTextCustomField>?
    ): Boolean {
        if (!textDefaults.isNullOrEmpty()) {
            for (textDefault: DSTextCustomField in textDefaults) {
                if (textDefault.fieldId == customField.fieldId) {
                    return textDefault.value?.isNotEmpty() == true
                }
            }
        }

        return false
    }

    private fun isListCustomFieldDefaultProvided(
        customField: DSListCustomField,
        listDefaults: List<DSListCustomField>?
    ): Boolean {
        if (!listDefaults.isNullOrEmpty()) {
            for (listDefault: DSListCustomField in listDefaults) {
                if (listDefault.fieldId == customField.fieldId) {
                    return listDefault.value?.isNotEmpty() == true
                }
            }
        }

        return false
    }

    private fun isListCustomFieldDefaultFoundInList(customField: DSListCustomField): Boolean {
        if (!customField.listItems.isNullOrEmpty()) {
            return customField.listItems!!.contains(customField.value)
        }

        return false
    }

    @Suppress("NestedBlockDepth")
    private fun hasValidRadioGroupDefaults(
        templateRecipients: List<DSTemplateRecipient>?,
        defaultTabs: Map<String, Any?>?
    ): Boolean {
        val templateRadioGroup: MutableMap<String, MutableList<DSTab>> = LinkedHashMap()

        if (!templateRecipients.isNullOrEmpty()) {
            for (recipient in templateRecipients) {
                if (!recipient.tabs.isNullOrEmpty()) {
                    for (tab in recipient.tabs!!) {
                        val groupName = tab.groupName
                        if (tab.type == DSTabType.RADIO && !groupName.isNullOrEmpty()) {
                            if (!templateRadioGroup.containsKey(groupName)) {
                                templateRadioGroup[groupName] = ArrayList()
                            }
                            templateRadioGroup[groupName]?.add(tab)
                        }
                    }
                }
            }
        }

        for ((groupName, radioTabs) in templateRadioGroup) {
            if (defaultTabs != null && defaultTabs.containsKey(groupName)) {
                if ((defaultTabs[groupName] is String) == false) return false

                val radioTabsWithDefaults = radioTabs.filter {
                    it.name == defaultTabs[groupName]
                }

                if (radioTabsWithDefaults.isEmpty()) return false
            }

            val tab = radioTabs[0]
            if ((tab.optional == false) && (tab.locked == true)) {
                if (defaultTabs == null || !defaultTabs.containsKey(groupName) ||
                    TextUtils.isEmpty(defaultTabs[groupName].toString())
                ) return false
            }
        }

        return true
    }

    /**
     * Compares Recipient1 and Recipient2 by routing order and, depending on the recipient type,
     * by host email or email and by signer name.
     *
     * @param recipient1
     * @param recipient2
     * @return Boolean true if the two recipients are duplicated
     */
    fun isDuplicateRecipient(recipient1: DSRecipient, recipient2: DSRecipient): Boolean {
        // Check that routing order is same
        if (recipient1.routingOrder == recipient2.routingOrder) {
            // Based on RecipientType, decide which combination of fields to compare

            // Check that if both recipients are of IPS RecipientType: host email and host name are the same
            if (recipient1.type == DSRecipientType.IN_PERSON_SIGNER &&
                recipient2.type == DSRecipientType.IN_PERSON_SIGNER &&
                recipient1.hostEmail.equals(recipient2.hostEmail, ignoreCase = true) &&
                recipient1.signerName.equals(recipient2.signerName)
            ) {
                return true
            }

            // If neither of the recipients are of IPS RecipientType: recipient email and recipient name are the same
            if (recipient1.type != DSRecipientType.IN_PERSON_SIGNER &&
                recipient2.type != DSRecipientType.IN_PERSON_SIGNER &&
                recipient1.email.equals(recipient2.email, ignoreCase = true) &&
                recipient1.signerName.equals(recipient2.signerName)
            ) {
                return true
            }
        }

        return false
    }

    /**
     * Returns true if the EnvelopeTemplate has a signer or in person signer whose built tab count differs from
     * totalTabCount AND at least one of those tabs has an anchor string.
     *
     * @param template The DocuSign eSignature model template to be processed
     */
    fun containsAnchorTags(template: EnvelopeTemplate): Boolean {
        val recipients = template.recipients
        if (recipients != null) {
            val singers = recipients.signers
            if (singers != null) {
                for (singer in singers) {
                    val tabList = BaseEnvelopeDto().buildTabsFromApi(singer.tabs, singer.status)
                    if (tabList != null) {
                        val totalTabCount = singer.totalTabCount
                        if (totalTabCount == null || tabList.size != totalTabCount.toInt()) {
                            val hasAnchorLabel = tabList.filter { tab ->
                                !TextUtils.isEmpty(tab.anchorString)
                            }.isNotEmpty()
                            if (hasAnchorLabel) {
                                return true
                            }
                        }
                    }
                }
            }
            val inPersonSigners = recipients.inPersonSigners
            if (inPersonSigners != null) {
                for (inPersonSigner in inPersonSigners) {
                    val tabList = BaseEnvelopeDto().buildTabsFromApi(inPersonSigner.tabs, inPersonSigner.status)
                    if (tabList != null) {
                        val totalTabCount = inPersonSigner.totalTabCount
                        if (totalTabCount == null || tabList.size != totalTabCount.toInt()) {
                            val hasAnchorLabel = tabList.filter { tab ->
                                !TextUtils.isEmpty(tab.anchorString)
                            }.isNotEmpty()
                            if (hasAnchorLabel) {
                                return true
                            }
                        }
                    }
                }
            }
        }
        return false
    }
}
