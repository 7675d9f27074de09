/*
 * Converts template data from the esign API model and from local database rows into the SDK's DS
 * model objects, and while converting API data decides whether the template may be cached.
 * getDSTemplateDefinitionFromApi drives the API path: it maps documents first, derives from them
 * whether a supplemental document exists, maps recipients and their tabs with that flag, then runs
 * recipient-level eligibility checks. Each failed check clears the shared cacheable flag and
 * records a message in one of two sets, and getErrorDetails joins both sets into one text at the
 * end. The FromDb functions are one-to-one mappings that neither read nor write that state.
 */
package com.dalvoza.androidsdk.domain.dto

import com.dalvoza.androidsdk.core.util.DSMDateUtils
import com.dalvoza.androidsdk.domain.db.models.DbTemplate
import com.dalvoza.androidsdk.domain.db.models.DbTemplateCustomFields
import com.dalvoza.androidsdk.domain.db.models.DbTemplateDocument
import com.dalvoza.androidsdk.domain.db.models.DbTemplateRecipient
import com.dalvoza.androidsdk.domain.db.models.DbTemplateTab
import com.dalvoza.androidsdk.domain.db.models.DbTemplateTabListItem
import com.dalvoza.androidsdk.domain.util.EnvelopeUtils
import com.dalvoza.androidsdk.domain.util.RecipientUtils
import com.dalvoza.androidsdk.dsmodels.DSCacheable
import com.dalvoza.androidsdk.dsmodels.DSCustomFields
import com.dalvoza.androidsdk.dsmodels.DSDocument
import com.dalvoza.androidsdk.dsmodels.DSListCustomField
import com.dalvoza.androidsdk.dsmodels.DSRecipient
import com.dalvoza.androidsdk.dsmodels.DSRecipientType
import com.dalvoza.androidsdk.dsmodels.DSStampType
import com.dalvoza.androidsdk.dsmodels.DSTab
import com.dalvoza.androidsdk.dsmodels.DSTabListItem
import com.dalvoza.androidsdk.dsmodels.DSTabType
import com.dalvoza.androidsdk.dsmodels.DSTemplate
import com.dalvoza.androidsdk.dsmodels.DSTemplateDefinition
import com.dalvoza.androidsdk.dsmodels.DSTemplateRecipient
import com.dalvoza.androidsdk.dsmodels.DSTextCustomField
import com.dalvoza.androidsdk.util.Display
import com.dalvoza.androidsdk.util.IpsType
import com.dalvoza.androidsdk.util.RecipientStatus
import com.dalvoza.esign.model.CustomFields
import com.dalvoza.esign.model.Document
import com.dalvoza.esign.model.EnvelopeTemplate
import com.dalvoza.esign.model.ListCustomField
import com.dalvoza.esign.model.Recipients
import com.dalvoza.esign.model.SignHere
import com.dalvoza.esign.model.Tabs
import com.dalvoza.esign.model.TextCustomField

/**
 * Every API conversion reads and writes the three fields below, and nothing here resets them, so
 * the flag and error text returned describe every API conversion made on the same instance.
 */
internal class TemplateDefinitionDto : BaseEnvelopeDto() {
    /**
     * Shared eligibility flag: any check in the API path may set isCacheable to false, and no code
     * here sets it back to true. The same object is placed in the returned definition.
     */
    private val cacheable = DSCacheable()
    /**
     * Plain eligibility messages. As a set built by mutableSetOf it keeps insertion order and
     * drops repeats, so two signers without tabs still yield one "No tabs." entry.
     */
    private val eligibilityErrorSet = mutableSetOf<String>()
    /**
     * Tab types found but not supported. They are listed together after a shared prefix, not as
     * separate sentences.
     */
    private val unsupportedTabsErrorSet = mutableSetOf<DSTabType>()

    /**
     * iterate though a given [EnvelopeTemplate] and choose the current caching policy.
     *
     * Note:- Stamp type tabs are not supported.
     *
     * @param template DocuSign envelope template from the API call.
     * @return A [DSTemplateDefinition] object
     *
     * Error messages can be retrieved by [DSCacheable]
     */
    fun getDSTemplateDefinitionFromApi(
        template: EnvelopeTemplate,
    ): DSTemplateDefinition {
        // Documents are mapped before recipients because the supplemental-document flag derived
        // from them changes which tabs the recipient tab checks treat as unsupported.
        val dsDocuments = getDSDocumentsFromApi(template.documents)
        val hasSupplementalDocument = EnvelopeUtils.hasSupplementalDoc(dsDocuments)
        val dsRecipients =
            getDSRecipientsFromApi(
                recipients = template.recipients,
                hasSupplementalDocs = hasSupplementalDocument,
            )
        // getDSRecipientsFromApi returns a list and never null, so this fires when recipients is
        // null or has no signers, carbon copies or in-person signers.
        if (dsRecipients.isNullOrEmpty()) {
            cacheable.isCacheable = false
            eligibilityErrorSet.add(ERROR_TEMPLATE_NO_RECIPIENTS)
        }

        val dsCustomFields = getDSCustomFieldsFromApi(template.customFields)
        // A null or empty document list reaches here as null. In that case the per-recipient
        // checks in the else branch are skipped entirely.
        if (dsDocuments.isNullOrEmpty()) {
            cacheable.isCacheable = false
            eligibilityErrorSet.add(ERROR_TEMPLATE_NO_DOCUMENTS)
        } else {
            // The checks run in a fixed order, and the first failing one records a single message
            // and leaves the loop. At most one recipient-level message is added per call, even
            // when several recipients fail different checks.
            for (recipient in dsRecipients) {
                if (RecipientUtils.isSBSSigner(recipient)) {
                    cacheable.isCacheable = false
                    eligibilityErrorSet.add("Standards-Based Signatures not supported")
                    break
                }
                // ipsType is set only on the in-person path of getDSRecipientsFromApi, so a signer
                // or carbon copy reaches this comparison with whatever value DSTemplateRecipient
                // gives it by default.
                if (recipient.ipsType == IpsType.NOTARY) {
                    cacheable.isCacheable = false
                    eligibilityErrorSet.add("Notary not supported")
                    break
                }
                // for in-person signers, role name is necessary
                if (recipient.type == DSRecipientType.IN_PERSON_SIGNER &&
                    recipient.roleName.isNullOrEmpty()
                ) {
                    cacheable.isCacheable = false
                    eligibilityErrorSet.add("In-person recipient missing role name")
                    break
                }
                // if role name is missing, signer name and email must be present
                if (recipient.roleName.isNullOrEmpty() &&
                    (recipient.signerName.isNullOrEmpty() || recipient.email.isNullOrEmpty())
                ) {
                    cacheable.isCacheable = false
                    eligibilityErrorSet.add("All recipients must have role names")
                    break
                }
                // signing group id or name is present then add an error
                // that signing groups are not supported
                if (!recipient.signingGroupId.isNullOrEmpty() ||
                    !recipient.signingGroupName.isNullOrEmpty()
                ) {
                    cacheable.isCacheable = false
                    eligibilityErrorSet.add("Signing groups not supported")
                    break
                }
                // check for recipients with same role name but conflicting other info
                for (otherRecipient in dsRecipients) {
                    if (recipient != otherRecipient &&
                        recipient.roleName != null &&
                        recipient.roleName.equals(otherRecipient.roleName)
                    ) {
                        if (!recipient.signerName.equals(otherRecipient.signerName) ||
                            !recipient.email.equals(otherRecipient.email) ||
                            ((recipient.type == DSRecipientType.IN_PERSON_SIGNER || otherRecipient.type == DSRecipientType.IN_PERSON_SIGNER) &&
                                recipient.type != otherRecipient.type) ||
                            (recipient.type == DSRecipientType.IN_PERSON_SIGNER &&
                                otherRecipient.type == DSRecipientType.IN_PERSON_SIGNER &&
                                !recipient.signerName.equals(otherRecipient.signerName))
                        ) {
                            cacheable.isCacheable = false
                            eligibilityErrorSet.add("Conflicting recipients with same role name")
                            // This break leaves only the inner loop. The isCacheable check after
                            // the loop is what stops the outer loop.
                            break
                        }
                    }
                }
                if (!cacheable.isCacheable) break
            }
        }
        // Hands the accumulated flag, together with the joined text from both error sets, to the
        // shared DSCacheable. This must come after recipient mapping, because the tab checks run
        // inside that mapping.
        cacheable.setCacheable(cacheable.isCacheable, getErrorDetails())

        // The numeric and boolean fields are converted from the API values, and a null stays null.
        // lastModified is parsed by DSMDateUtils.getDate, and the cacheable object carries the
        // eligibility result.
        return DSTemplateDefinition(
            templateId = template.templateId,
            name = template.name,
            description = template.description,
            emailSubject = template.emailSubject,
            emailBlurb = template.emailBlurb,
            pageCount = template.pageCount?.toInt(),
            lastModified = DSMDateUtils.getDate(template.lastModified),
            uri = template.uri,
            envelopeId = template.envelopeId,
            recipients = dsRecipients,
            customFields = dsCustomFields,
            documents = dsDocuments,
            cacheable = cacheable,
            brandId = template.brandId,
            envelopeIdStamping = template.envelopeIdStamping?.toBoolean(),
        )
    }

    /**
     * This function maps the
     * [Recipients], [Recipients.getSigners] | [Recipients.getCarbonCopies] | [Recipients.getInPersonSigners] from the API call.
     * to a list of [DSRecipient]
     *
     * @param recipients The ([Recipients]) to be disseminated
     * @return [List] of [DSRecipient] objects.
     */
    private fun getDSRecipientsFromApi(
        recipients: Recipients?,
        hasSupplementalDocs: Boolean? = false,
    ): MutableList<DSTemplateRecipient> {
        // Recipients are appended in a fixed order: all signers, then carbon copies, then
        // in-person signers, each group in API order.
        val recipientList = mutableListOf<DSTemplateRecipient>()

        recipients?.let {
            // Checking for Signers
            recipients.signers?.let { signers ->
                for (signer in signers) {
                    // Any recipient with excluded documents makes the template non-cacheable. The
                    // set keeps the message once however many recipients have them.
                    if (!signer.excludedDocuments.isNullOrEmpty()) {
                        this.cacheable.isCacheable = false
                        eligibilityErrorSet.add(ERROR_TEMPLATE_EXCLUDED_DOCUMENTS)
                    }
                    // The result is null when the signer has no Tabs object, and may be an empty
                    // list when none of its tabs are supported types. The check below flags both
                    // cases.
                    val tabs =
                        getDSTabsFromApi(
                            envelopeRecipientTabs = signer.tabs,
                            signerStatus = signer.status,
                            hasSupplementalDocs = hasSupplementalDocs,
                        )
                    if (tabs.isNullOrEmpty()) {
                        this.cacheable.isCacheable = false
                        eligibilityErrorSet.add(ERROR_TEMPLATE_NO_TABS)
                    }
                    // A null status stays null. Signers, in-person signers and carbon copies all
                    // resolve status with getRecipientStatus.
                    val status =
                        signer.status?.let { dsMRecipientStatus ->
                            RecipientStatus.getRecipientStatus(dsMRecipientStatus)
                        }

                    // Plain signers have no host, so the host fields are null. The display name
                    // and email come from name and email, not from the signerName and signerEmail
                    // used for in-person signers.
                    val dsRecipient =
                        DSTemplateRecipient(
                            recipientId = signer.recipientId,
                            email = signer.email,
                            name = signer.name,
                            hostName = null,
                            hostEmail = null,
                            roleName = signer.roleName,
                            type = DSRecipientType.SIGNER,
                            routingOrder = signer.routingOrder?.toInt(),
                            status = status,
                            tabs = tabs,
                        )

                    dsRecipient.emailSubject = signer.emailNotification?.emailSubject
                    dsRecipient.emailBody = signer.emailNotification?.emailBody
                    dsRecipient.emailSupportedLanguage =
                        signer.emailNotification?.supportedLanguage

                    // Signature providers are copied here so that RecipientUtils.isSBSSigner in
                    // the eligibility loop can inspect them.
                    dsRecipient.recipientSignatureProviders =
                        RecipientUtils.getSignatureProviders(signer.recipientSignatureProviders)
                    // Signing group fields are carried over so the eligibility loop can reject
                    // them.
                    dsRecipient.signingGroupId = signer.signingGroupId
                    dsRecipient.signingGroupName = signer.signingGroupName

                    // Add the recipient to the return list
                    recipientList.add(dsRecipient)
                }
            }

            // Checking for Carbon Copies
            recipients.carbonCopies?.let { carbonCopies ->
                for (carbonCopy in carbonCopies) {
                    // Carbon copies get the same excluded-documents rule as signers.
                    if (!carbonCopy.excludedDocuments.isNullOrEmpty()) {
                        this.cacheable.isCacheable = false
                        eligibilityErrorSet.add(ERROR_TEMPLATE_EXCLUDED_DOCUMENTS)
                    }
                    val status =
                        carbonCopy.status?.let { dsMRecipientStatus ->
                            RecipientStatus.getRecipientStatus(dsMRecipientStatus)
                        }

                    // Carbon copies carry no tabs and get no no-tabs check, so a carbon copy never
                    // adds ERROR_TEMPLATE_NO_TABS.
                    val dsRecipient =
                        DSTemplateRecipient(
                            recipientId = carbonCopy.recipientId,
                            email = carbonCopy.email,
                            name = carbonCopy.name,
                            hostName = null,
                            hostEmail = null,
                            roleName = carbonCopy.roleName,
                            type = DSRecipientType.CARBON_COPY,
                            routingOrder = carbonCopy.routingOrder?.toInt(),
                            status = status,
                            tabs = null,
                        )
                    dsRecipient.emailSubject = carbonCopy.emailNotification?.emailSubject
                    dsRecipient.emailBody = carbonCopy.emailNotification?.emailBody
                    dsRecipient.emailSupportedLanguage =
                        carbonCopy.emailNotification?.supportedLanguage

                    dsRecipient.signingGroupId = carbonCopy.signingGroupId
                    dsRecipient.signingGroupName = carbonCopy.signingGroupName
                    // Add the recipient to the return list
                    recipientList.add(dsRecipient)
                }
            }

            // Checking for InPersonSigners
            recipients.inPersonSigners?.let { inPersonSigners ->
                for (inPersonSigner in inPersonSigners) {
                    // In-person signers get the same excluded-documents and tab rules as plain
                    // signers.
                    if (!inPersonSigner.excludedDocuments.isNullOrEmpty()) {
                        this.cacheable.isCacheable = false
                        eligibilityErrorSet.add(ERROR_TEMPLATE_EXCLUDED_DOCUMENTS)
                    }
                    val tabs =
                        getDSTabsFromApi(
                            envelopeRecipientTabs = inPersonSigner.tabs,
                            signerStatus = inPersonSigner.status,
                            hasSupplementalDocs = hasSupplementalDocs,
                        )
                    if (tabs.isNullOrEmpty()) {
                        this.cacheable.isCacheable = false
                        eligibilityErrorSet.add(ERROR_TEMPLATE_NO_TABS)
                    }
                    val status =
                        inPersonSigner.status?.let { dsMRecipientStatus ->
                            RecipientStatus.getRecipientStatus(dsMRecipientStatus)
                        }

                    // For in-person signers, email and name come from signerEmail and signerName,
                    // and the host fields are filled from the API.
                    val dsRecipient =
                        DSTemplateRecipient(
                            recipientId = inPersonSigner.recipientId,
                            email = inPersonSigner.signerEmail,
                            name = inPersonSigner.signerName,
                            hostName = inPersonSigner.hostName,
                            hostEmail = inPersonSigner.hostEmail,
                            roleName = inPersonSigner.roleName,
                            type = DSRecipientType.IN_PERSON_SIGNER,
                            routingOrder = inPersonSigner.routingOrder?.toInt(),
                            status = status,
                            tabs = tabs,
                        )
                    dsRecipient.emailSubject = inPersonSigner.emailNotification?.emailSubject
                    dsRecipient.emailBody = inPersonSigner.emailNotification?.emailBody
                    dsRecipient.emailSupportedLanguage =
                        inPersonSigner.emailNotification?.supportedLanguage

                    dsRecipient.recipientSignatureProviders =
                        RecipientUtils.getSignatureProviders(inPersonSigner.recipientSignatureProviders)
                    // ipsType is what the notary check in getDSTemplateDefinitionFromApi compares
                    // against IpsType.NOTARY.
                    dsRecipient.ipsType = IpsType.getIpsType(inPersonSigner.inPersonSigningType)
                    dsRecipient.signingGroupId = inPersonSigner.signingGroupId
                    dsRecipient.signingGroupName = inPersonSigner.signingGroupName

                    // Add the recipient to the return list
                    recipientList.add(dsRecipient)
                }
            }
        }
        return recipientList
    }

    /**
     * @param customFields The docusign custom fields
     * @return [DSCustomFields] objects
     */
    fun getDSCustomFieldsFromApi(customFields: CustomFields?): DSCustomFields? {
        // A null customFields returns null from the fallthrough below. A present object always
        // yields DSCustomFields, with empty lists when it has no fields of a kind.
        customFields?.run {
            val retListCustomFields = mutableListOf<DSListCustomField>()
            val retTextCustomFields = mutableListOf<DSTextCustomField>()

            this.listCustomFields?.let { listCustomFields ->

                for (listCustomField: ListCustomField in listCustomFields) {
                    // Retrieving the list of list items
                    val listItems: ArrayList<String>? =
                        if (listCustomField.listItems.isNullOrEmpty()) {
                            // An empty item list is stored as null, not as an empty list.
                            null
                        } else {
                            listCustomField.listItems as ArrayList<String>
                        }

                    // fieldId is converted to Long. required defaults to true and show to false
                    // when the API leaves them null, and a non-null value becomes true only for
                    // the text "true", in any letter case.
                    retListCustomFields.add(
                        DSListCustomField(
                            fieldId = listCustomField.fieldId.toLong(),
                            name = listCustomField.name,
                            value = listCustomField.value,
                            listItems = listItems,
                            required = listCustomField.required?.toBoolean() ?: true,
                            show = listCustomField.show?.toBoolean() ?: false,
                        ),
                    )
                }
            }

            this.textCustomFields?.let { textCustomFields ->
                for (textCustomField: TextCustomField in textCustomFields) {
                    // Text fields use the same fieldId conversion and the same required and show
                    // defaults as list fields.
                    retTextCustomFields.add(
                        DSTextCustomField(
                            fieldId = textCustomField.fieldId.toLong(),
                            name = textCustomField.name,
                            value = textCustomField.value,
                            required = textCustomField.required?.toBoolean() ?: true,
                            show = textCustomField.show?.toBoolean() ?: false,
                        ),
                    )
                }
            }

            return DSCustomFields(
                listCustomFields = retListCustomFields,
                textCustomFields = retTextCustomFields,
            )
        }
        return null
    }

    /**
     * Maps DocuSign supported [Document] objects to [DSDocument] objects
     *
     * @param documentsFromApi The document to be mapped
     * @return A [List] of [DSDocument] objects
     */
    private fun getDSDocumentsFromApi(documentsFromApi: List<Document>?): MutableList<DSDocument>? {
        // A null result, not an empty list, is how an absent document list reaches the
        // no-documents check.
        if (documentsFromApi.isNullOrEmpty()) return null

        val dsDocuments = mutableListOf<DSDocument>()

        for (documentFromApi: Document in documentsFromApi) {
            val dsDocumentBuilder =
                DSDocument.Builder()
                    .documentId(documentFromApi.documentId)
                    .name(documentFromApi.name)
            dsDocumentBuilder.uri = documentFromApi.uri
            val dsDocument = dsDocumentBuilder.build(false)
            // A missing page count defaults to 1. order is converted without a null guard.
            dsDocument.pages = documentFromApi.pages?.toInt() ?: 1
            dsDocument.order = documentFromApi.order.toInt()
            dsDocument.display = Display.getDisplay(documentFromApi.display)
            dsDocuments.add(dsDocument)
        }
        return dsDocuments
    }

    /**
     * This function maps DocuSign supported [Tabs] objects to [DSTab] objects
     *
     * @param envelopeRecipientTabs The tab to be mapped.
     * @param signerStatus The status of the signer.
     * @return A [List] of [DSTab] objects
     */
    private fun getDSTabsFromApi(
        envelopeRecipientTabs: Tabs?,
        signerStatus: String?,
        hasSupplementalDocs: Boolean? = false,
    ): MutableList<DSTab>? {
        // No Tabs object means no tab checks at all and a null result, which the caller records as
        // no tabs.
        if (envelopeRecipientTabs == null) return null

        // The unsupported-tab check works only through side effects on the shared flag and sets.
        // Supported tabs are mapped afterward, whatever the check found, so a non-cacheable
        // recipient still gets its tabs.
        checkForUnsupportedTabs(
            envelopeRecipientTabs = envelopeRecipientTabs,
            signerStatus = signerStatus,
            hasSupplementalDocs = hasSupplementalDocs,
        )
        return getSupportedDSTabs(envelopeRecipientTabs, hasSupplementalDocs = hasSupplementalDocs)
    }

    /**
     * compile a string of cacheable error detailed description
     *
     * @return A [String] of error details
     */
    private fun getErrorDetails(): String {
        // Builds "msg1 msg2 " from the eligibility set. Example: eligibility {"No tabs."} and
        // unsupported {A, B} give "No tabs. Template Caching is not supported for A, B tabs.",
        // where A and B are the tab types' descriptions.
        var errorDetails = ""
        for (error in eligibilityErrorSet) errorDetails += "$error "
        if (unsupportedTabsErrorSet.isNotEmpty()) {
            errorDetails += ERROR_TEMPLATE_UNSUPPORTED_TABS_PREFIX
            for (tabType in unsupportedTabsErrorSet) {
                errorDetails += "${tabType.description}, "
            }
            errorDetails =
                if (errorDetails.length > 2) {
                    // Drops the final ", " left by the tab loop. The guard only avoids a negative
                    // index.
                    errorDetails.substring(0, errorDetails.length - 2) // remove the last comma
                } else {
                    errorDetails
                }

            errorDetails += " tabs."
            return errorDetails
        }
        // Without unsupported tabs, only the single trailing space is removed. For example, "No
        // Recipients. No Documents. " becomes "No Recipients. No Documents.", and empty sets give
        // "".
        if (errorDetails.isNotEmpty()) {
            errorDetails =
                errorDetails.substring(0, errorDetails.length - 1) // remove the trailing space
        }
        return errorDetails
    }

    /**
     * @param envelopeRecipientTabs The receipient [Tabs] object from the API
     *
     * check if envelope contains unsupported tabs, etc. and if it does raise an error for the envelope to be non-cacheable.
     */
    private fun checkForUnsupportedTabs(
        envelopeRecipientTabs: Tabs,
        signerStatus: String?,
        hasSupplementalDocs: Boolean? = false,
    ) {
        // Tabs of a recipient whose status is completed are not checked, so they cannot make the
        // template non-cacheable. The recipient's supported tabs are still mapped afterward.
        if (signerStatus != null && signerStatus == RecipientStatus.COMPLETED.recipientStatus) return

        // Each block below flags its tab type when that list is non-empty. The type goes into the
        // tab set, and duplicates across recipients collapse.
        envelopeRecipientTabs.emailTabs?.let {
            if (!it.isNullOrEmpty()) {
                cacheable.isCacheable = false
                unsupportedTabsErrorSet.add(DSTabType.EMAIL)
            }
        }

        envelopeRecipientTabs.declineTabs?.let {
            if (!it.isNullOrEmpty()) {
                cacheable.isCacheable = false
                unsupportedTabsErrorSet.add(DSTabType.DECLINE)
            }
        }

        envelopeRecipientTabs.dateTabs?.let {
            if (it.isNotEmpty()) {
                cacheable.isCacheable = false
                unsupportedTabsErrorSet.add(DSTabType.DATE)
            }
        }

        envelopeRecipientTabs.formulaTabs?.let {
            if (it.isNotEmpty()) {
                cacheable.isCacheable = false
                unsupportedTabsErrorSet.add(DSTabType.FORMULA_TAB)
            }
        }

        envelopeRecipientTabs.envelopeIdTabs?.run {
            if (this.isNotEmpty()) {
                cacheable.isCacheable = false
                unsupportedTabsErrorSet.add(DSTabType.ENVELOPE_ID)
            }
        }

        envelopeRecipientTabs.noteTabs?.run {
            if (this.isNotEmpty()) {
                cacheable.isCacheable = false
                unsupportedTabsErrorSet.add(DSTabType.NOTE)
            }
        }

        envelopeRecipientTabs.notarizeTabs?.run {
            if (this.isNotEmpty()) {
                cacheable.isCacheable = false
                unsupportedTabsErrorSet.add(DSTabType.NOTARIZE)
            }
        }

        envelopeRecipientTabs.numberTabs?.run {
            if (this.isNotEmpty()) {
                cacheable.isCacheable = false
                unsupportedTabsErrorSet.add(DSTabType.NUMBER)
            }
        }
        envelopeRecipientTabs.signerAttachmentTabs?.run {
            if (this.isNotEmpty()) {
                cacheable.isCacheable = false
                unsupportedTabsErrorSet.add(DSTabType.SIGNER_ATTACHMENT)
            }
        }

        envelopeRecipientTabs.ssnTabs?.run {
            if (this.isNotEmpty()) {
                cacheable.isCacheable = false
                unsupportedTabsErrorSet.add(DSTabType.SSN)
            }
        }

        envelopeRecipientTabs.zipTabs?.run {
            if (this.isNotEmpty()) {
                cacheable.isCacheable = false
                unsupportedTabsErrorSet.add(DSTabType.ZIP)
            }
        }

        // Stamp-type sign-here tabs are matched by stampType against the STAMP description,
        // ignoring case. They are reported as a separate eligibility message, not through the
        // unsupported-tabs list.
        envelopeRecipientTabs.signHereTabs?.let {
            val stampTypeTabs = mutableListOf<SignHere>()

            for (signTab in it) {
                // checking for stamp type sign here tabs
                if (DSStampType.STAMP.description.equals(signTab.stampType, ignoreCase = true)) {
                    stampTypeTabs.add(signTab)
                }
            }

            // raise error if envelope contains any stamp type sign here tabs
            // because it is not supported in caching
            if (stampTypeTabs.isNotEmpty()) {
                cacheable.isCacheable = false
                eligibilityErrorSet.add(ERROR_TEMPLATE_HAS_STAMP_TAB)
            }
        }

        // NOTE: Approve and Decline and View tabs are treated as
        // unsupported if envelope doesn't contain any supplemental doc.
        if (hasSupplementalDocs == false) {
            envelopeRecipientTabs.approveTabs?.run {
                if (this.isNotEmpty()) {
                    cacheable.isCacheable = false
                    unsupportedTabsErrorSet.add(DSTabType.APPROVE)
                }
            }
            envelopeRecipientTabs.viewTabs?.run {
                if (this.isNotEmpty()) {
                    cacheable.isCacheable = false
                    unsupportedTabsErrorSet.add(DSTabType.VIEW)
                }
            }
            envelopeRecipientTabs.declineTabs?.run {
                if (this.isNotEmpty()) {
                    cacheable.isCacheable = false
                    unsupportedTabsErrorSet.add(DSTabType.DECLINE)
                }
            }
        }
    }

    /**
     * @param envelopeRecipientTabs The receipient tabs to be disseminated
     * @return A [List] of [DSTab] objects
     */
    private fun getSupportedDSTabs(
        envelopeRecipientTabs: Tabs,
        hasSupplementalDocs: Boolean? = false,
    ): MutableList<DSTab> {
        // Tabs are concatenated by kind in this fixed order, so the result groups tabs by type and
        // not by position in the document.
        val returnTabList = mutableListOf<DSTab>()

        getSignatureTabs(envelopeRecipientTabs)?.let {
            if (it.isNotEmpty()) {
                returnTabList.addAll(it)
            }
        }

        getInitialsTabs(envelopeRecipientTabs)?.let {
            if (it.isNotEmpty()) {
                returnTabList.addAll(it)
            }
        }

        getTextTabs(envelopeRecipientTabs)?.let {
            if (it.isNotEmpty()) {
                returnTabList.addAll(it)
            }
        }

        getFullNameTabs(envelopeRecipientTabs)?.let {
            if (it.isNotEmpty()) {
                returnTabList.addAll(it)
            }
        }

        getTitleTabs(envelopeRecipientTabs)?.let {
            if (it.isNotEmpty()) {
                returnTabList.addAll(it)
            }
        }

        getDateSignedTabs(envelopeRecipientTabs)?.let {
            if (it.isNotEmpty()) {
                returnTabList.addAll(it)
            }
        }

        getCheckboxTabs(envelopeRecipientTabs)?.let {
            if (it.isNotEmpty()) {
                returnTabList.addAll(it)
            }
        }

        getListTabs(envelopeRecipientTabs)?.let {
            if (it.isNotEmpty()) {
                returnTabList.addAll(it)
            }
        }

        getFirstNameTabs(envelopeRecipientTabs)?.let {
            if (it.isNotEmpty()) {
                returnTabList.addAll(it)
            }
        }

        getLastNameTabs(envelopeRecipientTabs)?.let {
            if (it.isNotEmpty()) {
                returnTabList.addAll(it)
            }
        }

        getEmailAddressTabs(envelopeRecipientTabs)?.let {
            if (it.isNotEmpty()) {
                returnTabList.addAll(it)
            }
        }

        getCompanyTabs(envelopeRecipientTabs)?.let {
            if (it.isNotEmpty()) {
                returnTabList.addAll(it)
            }
        }

        getRadioTabs(envelopeRecipientTabs)?.let {
            if (it.isNotEmpty()) {
                returnTabList.addAll(it)
            }
        }

        getTabGroupTabs(envelopeRecipientTabs)?.let {
            if (it.isNotEmpty()) {
                returnTabList.addAll(it)
            }
        }

        // Approve and view tabs receive the supplemental-document flag, the same flag that decides
        // above whether they count as unsupported.
        getApproveTabs(
            envelopeRecipientTabs,
            null,
            hasSupplementalDocs,
        )?.let {
            if (it.isNotEmpty()) {
                returnTabList.addAll(it)
            }
        }

        getViewTabs(
            envelopeRecipientTabs,
            null,
            hasSupplementalDocs,
        )?.let {
            if (it.isNotEmpty()) {
                returnTabList.addAll(it)
            }
        }

        return returnTabList
    }

    // -- TEMPLATE FROM DATABASE --
    fun getDSTemplateDefinitionFromDb(dbTemplate: DbTemplate): DSTemplateDefinition {
        // Gets a fresh DSCacheable instead of the instance field, so the database path carries no
        // eligibility result. Only template-level fields are set here, and recipients, documents
        // and custom fields are not set in this function.
        val definition = DSTemplateDefinition(templateId = dbTemplate.templateId, cacheable = DSCacheable())
        definition.name = dbTemplate.name
        definition.description = dbTemplate.description
        definition.emailSubject = dbTemplate.emailSubject
        definition.emailBlurb = dbTemplate.emailBlurb
        definition.pageCount = dbTemplate.pageCount
        definition.brandId = dbTemplate.brandId
        definition.lastModified = dbTemplate.lastModifiedDateTime
        definition.uri = dbTemplate.uri
        // A stored template yields an empty envelope id here, not a database value.
        definition.envelopeId = ""
        definition.envelopeIdStamping = dbTemplate.envelopeIdStamping

        return definition
    }

    /**
     * Rebuilds a recipient without tabs. Signature providers, ipsType and signing group fields are
     * not set here.
     */
    fun getDSTemplateRecipientFromDb(dbTemplateRecipient: DbTemplateRecipient): DSTemplateRecipient {
        return DSTemplateRecipient(
            recipientId = dbTemplateRecipient.recipientId,
            email = dbTemplateRecipient.email,
            name = dbTemplateRecipient.name,
            hostName = dbTemplateRecipient.hostName,
            hostEmail = dbTemplateRecipient.hostEmail,
            roleName = dbTemplateRecipient.roleName,
            type = dbTemplateRecipient.type,
            routingOrder = dbTemplateRecipient.routingOrder,
            status = dbTemplateRecipient.status,
            tabs = null,
            emailBody = dbTemplateRecipient.emailBody,
            emailSubject = dbTemplateRecipient.emailSubject,
            emailSupportedLanguage = dbTemplateRecipient.emailSupportedLanguage,
        )
    }

    /**
     * Converts a stored tab row into a DSTab. The list items are passed in separately, for example
     * as produced by getDSTemplateTabListItemsFromDb.
     */
    fun getDSTemplateTabFromDb(
        dbTemplateTab: DbTemplateTab,
        listItems: List<DSTabListItem>? = null,
    ): DSTab {
        // Core builder values get defaults when the row holds null: an empty string for text, page
        // 1, false for flags and an empty list for items.
        val dsTabBuilder =
            DSTab.Builder()
                .documentId(dbTemplateTab.documentId)
                .recipientId(dbTemplateTab.recipientId)
                .type(dbTemplateTab.type)
                .tabLabel(dbTemplateTab.tabLabel ?: "")
                .pageNumber(dbTemplateTab.pageNumber ?: 1)
                .name(dbTemplateTab.name ?: "")
                .optional(dbTemplateTab.optional ?: false)
                .locked(dbTemplateTab.locked ?: false)
                .groupName(dbTemplateTab.groupName ?: "")
                .listItems(listItems ?: ArrayList())
                .value(dbTemplateTab.value ?: "")

        // Optional layout, anchor, grouping and validation values are applied only when stored, so
        // a null leaves the builder's own default untouched.
        dbTemplateTab.xPosition?.let { dsTabBuilder.xPosition(it) }
        dbTemplateTab.yPosition?.let { dsTabBuilder.yPosition(it) }
        dbTemplateTab.height?.let { dsTabBuilder.height(it.toInt()) }
        dbTemplateTab.width?.let { dsTabBuilder.width(it.toInt()) }
        dbTemplateTab.anchorString?.let { dsTabBuilder.anchorString(it) }
        dbTemplateTab.anchorUnits?.let { dsTabBuilder.anchorUnits(it) }
        dbTemplateTab.anchorXOffset?.let { dsTabBuilder.anchorXOffset(it) }
        dbTemplateTab.anchorYOffset?.let { dsTabBuilder.anchorYOffset(it) }
        dbTemplateTab.anchorIgnoreIfNotPresent?.let {
            dsTabBuilder.anchorIgnoreIfNotPresent(
                it,
            )
        }
        dbTemplateTab.anchorCaseSensitive?.let { dsTabBuilder.anchorCaseSensitive(it) }
        dbTemplateTab.tabGroupLabel?.let { dsTabBuilder.tabGroupLabel(it) }
        dbTemplateTab.tabLabel?.let { dsTabBuilder.tabLabel(it) }
        dbTemplateTab.groupLabel?.let { dsTabBuilder.groupLabel(it) }
        dbTemplateTab.groupRule?.let { dsTabBuilder.groupRule(it) }
        dbTemplateTab.minimumRequired?.let { dsTabBuilder.minimumRequired(it) }
        dbTemplateTab.maximumAllowed?.let { dsTabBuilder.maximumAllowed(it) }
        dbTemplateTab.tooltip?.let { dsTabBuilder.tooltip(it) }
        dbTemplateTab.validationMessage?.let { dsTabBuilder.validationMessage(it) }
        dbTemplateTab.conditionalParentLabel?.let { dsTabBuilder.conditionalParentLabel(it) }
        dbTemplateTab.conditionalParentValue?.let { dsTabBuilder.conditionalParentValue(it) }
        dbTemplateTab.concealValueOnDocument?.let { dsTabBuilder.concealValueOnDocument(it) }

        // These properties are assigned on the built tab, not through the builder, so null stored
        // values are copied as null.
        return dsTabBuilder.build().apply {
            tabId = dbTemplateTab.tabIdUuid
            dsStampType = dbTemplateTab.dsStampType
            maxLength = dbTemplateTab.maxLength
            scaleValue = dbTemplateTab.scaleValue
            disableAutoSize = dbTemplateTab.disableAutoSize
            font = dbTemplateTab.font
            fontColor = dbTemplateTab.fontColor
            fontSize = dbTemplateTab.fontSize
        }
    }

    /**
     * Keeps the input order, one DSTabListItem per row, and returns an empty list for empty input.
     */
    fun getDSTemplateTabListItemsFromDb(dbTemplateTabListItems: List<DbTemplateTabListItem>): List<DSTabListItem> {
        val result = mutableListOf<DSTabListItem>()

        dbTemplateTabListItems.forEach {
            result.add(
                DSTabListItem(
                    tabId = it.tabIdUuid,
                    text = it.text,
                    value = it.value,
                    selected = it.selected,
                ),
            )
        }

        return result
    }

    /**
     * Copies required and show as stored, without the true and false defaults the API path
     * applies.
     */
    fun getDSTemplateTextCustomFieldFromDb(dbTemplateCustomField: DbTemplateCustomFields): DSTextCustomField {
        return DSTextCustomField(
            fieldId = dbTemplateCustomField.fieldId,
            name = dbTemplateCustomField.name,
            value = dbTemplateCustomField.value,
            required = dbTemplateCustomField.required,
            show = dbTemplateCustomField.show,
        )
    }

    /**
     * The stored listItems are passed on unchanged.
     */
    fun getDSTemplateListCustomFieldFromDb(dbTemplateCustomField: DbTemplateCustomFields): DSListCustomField {
        return DSListCustomField(
            fieldId = dbTemplateCustomField.fieldId,
            name = dbTemplateCustomField.name,
            value = dbTemplateCustomField.value,
            listItems = dbTemplateCustomField.listItems,
            required = dbTemplateCustomField.required,
            show = dbTemplateCustomField.show,
        )
    }

    /**
     * Rebuilds a document like getDSDocumentsFromApi, with pages defaulting to 1. It also restores
     * size, which the API mapping does not set.
     */
    fun getDSDocumentFromDb(dbTemplateDocument: DbTemplateDocument): DSDocument {
        val dsDocumentBuilder =
            DSDocument.Builder()
                .documentId(dbTemplateDocument.documentId)
                .name(dbTemplateDocument.name)
        dsDocumentBuilder.uri = dbTemplateDocument.uri
        val dsDocument = dsDocumentBuilder.build(false)
        dsDocument.pages = dbTemplateDocument.pages ?: 1
        dsDocument.order = dbTemplateDocument.order
        dsDocument.size = dbTemplateDocument.size

        return dsDocument
    }

    /**
     * Builds the summary DSTemplate from only templateId, name and uri.
     */
    fun getDSTemplateFromDb(dbTemplate: DbTemplate) =
        DSTemplate(
            templateId = dbTemplate.templateId,
            name = dbTemplate.name,
            uri = dbTemplate.uri,
        )

    /**
     * Message fragments that getErrorDetails joins with spaces. Most end with a period, so joined
     * messages read as separate sentences.
     */
    internal companion object {
        const val ERROR_TEMPLATE_NO_RECIPIENTS = "No Recipients."
        const val ERROR_TEMPLATE_NO_TABS = "No tabs."
        const val ERROR_TEMPLATE_EXCLUDED_DOCUMENTS = "Cannot have excludedDocuments."
        const val ERROR_TEMPLATE_UNSUPPORTED_TABS_PREFIX = "Template Caching is not supported for "
        const val ERROR_TEMPLATE_MOBILE_SIGNING_DISABLED = "Mobile signing disabled."
        const val ERROR_TEMPLATE_NO_DOCUMENTS = "No Documents."
        const val ERROR_TEMPLATE_HAS_STAMP_TAB = "Template with Stamp type is not supported"
    }
}
