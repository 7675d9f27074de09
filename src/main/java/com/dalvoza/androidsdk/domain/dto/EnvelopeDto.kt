package com.dalvoza.androidsdk.domain.dto

import com.dalvoza.androidsdk.core.exceptions.DSMCoreException
import com.dalvoza.androidsdk.core.util.DSMDateUtils
import com.dalvoza.androidsdk.core.util.Generated
import com.dalvoza.androidsdk.domain.models.Envelope
import com.dalvoza.androidsdk.domain.util.EnvelopeUtils
import com.dalvoza.androidsdk.domain.util.RecipientSection
import com.dalvoza.androidsdk.domain.util.RecipientUtils
import com.dalvoza.androidsdk.dsmodels.DSCustomFields
import com.dalvoza.androidsdk.dsmodels.DSDocument
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeDefaults
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeDefaultsUniqueRecipientSelectorType
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSListCustomField
import com.dalvoza.androidsdk.dsmodels.DSOfflineAttributes
import com.dalvoza.androidsdk.dsmodels.DSRecipient
import com.dalvoza.androidsdk.dsmodels.DSRecipientType
import com.dalvoza.androidsdk.dsmodels.DSTab
import com.dalvoza.androidsdk.dsmodels.DSTabType
import com.dalvoza.androidsdk.dsmodels.DSTemplateDefinition
import com.dalvoza.androidsdk.dsmodels.DSTemplateRecipient
import com.dalvoza.androidsdk.dsmodels.DSTextCustomField
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.util.Display
import com.dalvoza.androidsdk.util.EnvelopeStatus
import com.dalvoza.androidsdk.util.IpsType
import com.dalvoza.androidsdk.util.RecipientStatus
import com.dalvoza.esign.model.CarbonCopy
import com.dalvoza.esign.model.CustomFields
import com.dalvoza.esign.model.EnvelopeDocument
import com.dalvoza.esign.model.InPersonSigner
import com.dalvoza.esign.model.ListCustomField
import com.dalvoza.esign.model.RecipientEmailNotification
import com.dalvoza.esign.model.Recipients
import com.dalvoza.esign.model.Signer
import com.dalvoza.esign.model.TemplateRole
import com.dalvoza.esign.model.TextCustomField
import java.io.IOException
import java.util.EnumMap

internal class EnvelopeDto : BaseEnvelopeDto() {
  @Throws(DSEnvelopeException::class)
  fun buildEnvelopeFomApi(envelope: com.dalvoza.esign.model.Envelope): Envelope {
    val lDocument = buildDocumentsFromApi(envelope.envelopeDocuments)
    val hasSupplementalDocs = EnvelopeUtils.hasSupplementalDoc(lDocument)
    return Envelope(
      envelopeID = envelope.envelopeId ?: "",
      status = EnvelopeStatus.getStatus(envelope.status),
      emailBlub = envelope.emailBlurb,
      emailSubject = envelope.emailSubject,
      is21CFRPart11 = envelope.is21CFRPart11,
      senderName = envelope.sender?.userName,
      senderEmail = envelope.sender?.email,
      senderUserId = envelope.sender?.userId,
      signerCanSignOnMobile = envelope.signerCanSignOnMobile?.toBoolean() ?: true,
      brandId = envelope.brandId,
      createDate = envelope.createdDateTime,
      sendDate = envelope.sentDateTime,
      completedDate = envelope.completedDateTime,
      lastModifiedDate = envelope.lastModifiedDateTime,
      voidedDate = envelope.voidedDateTime,
      voidedReason = envelope.voidedReason,
      documentsUri = envelope.documentsUri,
      documents = lDocument,
      recipients = buildRecipientsFromApi(envelope.recipients, hasSupplementalDocs),
      customFields = buildCustomFieldsFromApi(envelope.customFields),
      envelopeIdStamping = envelope.envelopeIdStamping?.toBoolean() ?: true
    )
  }

  @Throws(DSEnvelopeException::class)
  fun buildDocumentsFromApi(eDocs: List<EnvelopeDocument>?): List<DSDocument> {
    val documents = mutableListOf<DSDocument>()
    try {
      eDocs?.forEach {
        if (it.type.equals("content", ignoreCase = true)) {
          val documentBuilder = DSDocument.Builder().documentId(it.documentId).name(it.name)
          documentBuilder.uri = it.uri
          val document = documentBuilder.build(false)
          document.pages = it.pages?.size ?: 0
          document.order = it.order.toInt()
          document.display = Display.getDisplay(it.display)
          documents.add(document)
        }
      }
    } catch (ex: Exception) {
      throw DSEnvelopeException("402", ex.message)
    }

    return documents
  }

  @Throws(DSEnvelopeException::class)
  fun buildCustomFieldsFromApi(eCustomFields: CustomFields?): DSCustomFields? {
    if (eCustomFields == null) return null
    try {
      val listCustomFields = mutableListOf<DSListCustomField>()
      eCustomFields.listCustomFields?.forEach {
        listCustomFields.add(
          DSListCustomField(
            fieldId = it.fieldId.toLong(),
            name = it.name,
            value = it.value,
            listItems = it.listItems as ArrayList<String>?,
            required = it.required?.toBoolean(),
            show = it.show?.toBoolean()
          )
        )
      }
      val textCustomFields = mutableListOf<DSTextCustomField>()
      eCustomFields.textCustomFields?.forEach {
        textCustomFields.add(
          DSTextCustomField(
            fieldId = it.fieldId.toLong(),
            name = it.name,
            value = it.value,
            required = it.required?.toBoolean(),
            show = it.show?.toBoolean()
          )
        )
      }
      return DSCustomFields(listCustomFields, textCustomFields)
    } catch (ex: Exception) {
      throw DSEnvelopeException("403", ex.message)
    }
  }

  @Generated
  @Throws(DSEnvelopeException::class)
  fun buildRecipientsFromApi(
    eRecipient: Recipients?,
    hasSupplementalDocs: Boolean? = false
  ): List<DSEnvelopeRecipient>? {
    if (eRecipient == null) return null
    var recipients = arrayListOf<DSEnvelopeRecipient>()
    eRecipient.signers?.forEach {
      val tabs = buildTabsFromApi(it.tabs, it.status, hasSupplementalDocs)
      val dsRecipient = DSEnvelopeRecipient.Builder().apply { validate = false }
        .recipientId(it.recipientId)
        .signerName(it.name ?: "")
        .signerEmail(it.email ?: "")
        .type(DSRecipientType.SIGNER)
        .routingOrder(it.routingOrder?.toInt() ?: 1)
        .roleName(it.roleName ?: "")
        .tabs(tabs ?: arrayListOf())
        .build()
      dsRecipient.status = RecipientStatus.getRecipientStatus(it.status)
      dsRecipient.emailBody = it.emailNotification?.emailBody
      dsRecipient.emailSubject = it.emailNotification?.emailSubject
      dsRecipient.emailSupportedLanguage = it.emailNotification?.supportedLanguage
      dsRecipient.signedDate = DSMDateUtils.getDate(it.signedDateTime)
      dsRecipient.clientUserId = it.clientUserId
      dsRecipient.deliveryMethod = it.deliveryMethod
      dsRecipient.recipientIdGuid = it.recipientIdGuid
      dsRecipient.signingGroupId = it.signingGroupId
      dsRecipient.signingGroupName = it.signingGroupName
      dsRecipient.recipientSignatureProviders =
        RecipientUtils.getSignatureProviders(it.recipientSignatureProviders)
      dsRecipient.note = it.note
      dsRecipient.userId = it.userId
      dsRecipient.canSignOffline = it.canSignOffline?.toBoolean() ?: false
      dsRecipient.signInEachLocation = it.signInEachLocation?.toBoolean() ?: false
      it.offlineAttributes?.let { apiOfflineAttributes ->
        val offlineAttributes =
          DSOfflineAttributes(null, null, null, null, apiOfflineAttributes.accountEsignId, apiOfflineAttributes.offlineSigningHash)
        dsRecipient.offlineAttributes = offlineAttributes
      }
      dsRecipient.clientUserId = it.clientUserId

      recipients.add(dsRecipient)
    }
    eRecipient.inPersonSigners?.forEach {
      val dsRecipient = DSEnvelopeRecipient.Builder().apply { validate = false }
        .recipientId(it.recipientId)
        .signerName(it.signerName ?: "")
        .signerEmail(it.signerEmail ?: "")
        .hostName(it.hostName ?: "")
        .hostEmail(it.hostEmail ?: "")
        .type(DSRecipientType.IN_PERSON_SIGNER)
        .routingOrder(it.routingOrder?.toInt() ?: 1)
        .roleName(it.roleName ?: "")
        .tabs(buildTabsFromApi(it.tabs, it.status, hasSupplementalDocs) ?: arrayListOf())
        .build()

      dsRecipient.status = RecipientStatus.getRecipientStatus(it.status)
      dsRecipient.emailBody = it.emailNotification?.emailBody
      dsRecipient.emailSubject = it.emailNotification?.emailSubject
      dsRecipient.emailSupportedLanguage = it.emailNotification?.supportedLanguage
      dsRecipient.signedDate = DSMDateUtils.getDate(it.signedDateTime)
      dsRecipient.clientUserId = it.clientUserId
      dsRecipient.deliveryMethod = it.deliveryMethod
      dsRecipient.recipientIdGuid = it.recipientIdGuid
      dsRecipient.signingGroupId = it.signingGroupId
      dsRecipient.signingGroupName = it.signingGroupName
      dsRecipient.recipientSignatureProviders =
        RecipientUtils.getSignatureProviders(it.recipientSignatureProviders)
      dsRecipient.ipsType = IpsType.getIpsType(it.inPersonSigningType)
      dsRecipient.note = it.note
      dsRecipient.userId = it.userId
      dsRecipient.canSignOffline = it.canSignOffline?.toBoolean() ?: false
      dsRecipient.signInEachLocation = it.signInEachLocation?.toBoolean() ?: false
      it.offlineAttributes?.let { apiOfflineAttributes ->
        val offlineAttributes =
          DSOfflineAttributes(null, null, null, null, apiOfflineAttributes.accountEsignId, apiOfflineAttributes.offlineSigningHash)
        dsRecipient.offlineAttributes = offlineAttributes
      }
      dsRecipient.clientUserId = it.clientUserId
      recipients.add(dsRecipient)
    }
    eRecipient.carbonCopies?.forEach {
      val dsRecipient = DSEnvelopeRecipient.Builder().apply { validate = false }
        .recipientId(it.recipientId)
        .signerName(it.name ?: "")
        .signerEmail(it.email ?: "")
        .type(DSRecipientType.CARBON_COPY)
        .routingOrder(it.routingOrder?.toInt() ?: 1)
        .roleName(it.roleName ?: "")
        .build()
      dsRecipient.status = RecipientStatus.getRecipientStatus(it.status)
      dsRecipient.emailBody = it.emailNotification?.emailBody
      dsRecipient.emailSubject = it.emailNotification?.emailSubject
      dsRecipient.emailSupportedLanguage = it.emailNotification?.supportedLanguage
      dsRecipient.signedDate = DSMDateUtils.getDate(it.signedDateTime)
      dsRecipient.clientUserId = it.clientUserId
      dsRecipient.deliveryMethod = it.deliveryMethod
      dsRecipient.recipientIdGuid = it.recipientIdGuid
      dsRecipient.signingGroupId = it.signingGroupId
      dsRecipient.signingGroupName = it.signingGroupName
      dsRecipient.note = it.note
      dsRecipient.clientUserId = it.clientUserId
      dsRecipient.userId = it.userId
      recipients.add(dsRecipient)
    }
    eRecipient.certifiedDeliveries?.forEach {
      val dsRecipient = DSEnvelopeRecipient.Builder().apply { validate = false }
        .recipientId(it.recipientId)
        .signerName(it.name ?: "")
        .signerEmail(it.email ?: "")
        .type(DSRecipientType.CERTIFIED_DELIVERY)
        .routingOrder(it.routingOrder?.toInt() ?: 1)
        .roleName(it.roleName ?: "")
        .build()
      dsRecipient.status = RecipientStatus.getRecipientStatus(it.status)
      dsRecipient.emailBody = it.emailNotification?.emailBody
      dsRecipient.emailSubject = it.emailNotification?.emailSubject
      dsRecipient.emailSupportedLanguage = it.emailNotification?.supportedLanguage
      dsRecipient.signedDate = DSMDateUtils.getDate(it.signedDateTime)
      dsRecipient.clientUserId = it.clientUserId
      dsRecipient.deliveryMethod = it.deliveryMethod
      dsRecipient.recipientIdGuid = it.recipientIdGuid
      dsRecipient.note = it.note
      dsRecipient.clientUserId = it.clientUserId
      dsRecipient.userId = it.userId
      recipients.add(dsRecipient)
    }
    eRecipient.agents?.forEach {
      val dsRecipient = DSEnvelopeRecipient.Builder().apply { validate = false }
        .recipientId(it.recipientId)
        .signerName(it.name ?: "")
        .signerEmail(it.email ?: "")
        .type(DSRecipientType.AGENT)
        .routingOrder(it.routingOrder?.toInt() ?: 1)
        .roleName(it.roleName ?: "")
        .build()
      dsRecipient.status = RecipientStatus.getRecipientStatus(it.status)
      dsRecipient.emailBody = it.emailNotification?.emailBody
      dsRecipient.emailSubject = it.emailNotification?.emailSubject
      dsRecipient.emailSupportedLanguage = it.emailNotification?.supportedLanguage
      dsRecipient.signedDate = DSMDateUtils.getDate(it.signedDateTime)
      dsRecipient.clientUserId = it.clientUserId
      dsRecipient.deliveryMethod = it.deliveryMethod
      dsRecipient.recipientIdGuid = it.recipientIdGuid
      dsRecipient.note = it.note
      dsRecipient.clientUserId = it.clientUserId
      dsRecipient.userId = it.userId
      recipients.add(dsRecipient)
    }
    eRecipient.editors?.forEach {
      val dsRecipient = DSEnvelopeRecipient.Builder().apply { validate = false }
        .recipientId(it.recipientId)
        .signerName(it.name ?: "")
        .signerEmail(it.email ?: "")
        .type(DSRecipientType.EDITOR)
        .routingOrder(it.routingOrder?.toInt() ?: 1)
        .roleName(it.roleName ?: "")
        .build()
      dsRecipient.status = RecipientStatus.getRecipientStatus(it.status)
      dsRecipient.emailBody = it.emailNotification?.emailBody
      dsRecipient.emailSubject = it.emailNotification?.emailSubject
      dsRecipient.emailSupportedLanguage = it.emailNotification?.supportedLanguage
      dsRecipient.signedDate = DSMDateUtils.getDate(it.signedDateTime)
      dsRecipient.clientUserId = it.clientUserId
      dsRecipient.deliveryMethod = it.deliveryMethod
      dsRecipient.recipientIdGuid = it.recipientIdGuid
      dsRecipient.note = it.note
      dsRecipient.clientUserId = it.clientUserId
      dsRecipient.userId = it.userId
      recipients.add(dsRecipient)
    }
    eRecipient.intermediaries?.forEach {
      val dsRecipient = DSEnvelopeRecipient.Builder().apply { validate = false }
        .recipientId(it.recipientId)
        .signerName(it.name ?: "")
        .signerEmail(it.email ?: "")
        .type(DSRecipientType.INTERMEDIARY)
        .routingOrder(it.routingOrder?.toInt() ?: 1)
        .roleName(it.roleName ?: "")

        .build()
      dsRecipient.status = RecipientStatus.getRecipientStatus(it.status)
      dsRecipient.emailBody = it.emailNotification?.emailBody
      dsRecipient.emailSubject = it.emailNotification?.emailSubject
      dsRecipient.emailSupportedLanguage = it.emailNotification?.supportedLanguage
      dsRecipient.signedDate = DSMDateUtils.getDate(it.signedDateTime)
      dsRecipient.clientUserId = it.clientUserId
      dsRecipient.deliveryMethod = it.deliveryMethod
      dsRecipient.recipientIdGuid = it.recipientIdGuid
      dsRecipient.note = it.note
      dsRecipient.clientUserId = it.clientUserId
      dsRecipient.userId = it.userId
      recipients.add(dsRecipient)
    }
    eRecipient.seals?.forEach {
      val dsRecipient = DSEnvelopeRecipient.Builder().apply { validate = false }
        .recipientId(it.recipientId)
        .signerName(it.name ?: "")
        .type(DSRecipientType.SEAL)
        .routingOrder(it.routingOrder?.toInt() ?: 1)
        .roleName(it.roleName ?: "")
        .build()
      dsRecipient.status = RecipientStatus.getRecipientStatus(it.status)
      dsRecipient.emailBody = it.emailNotification?.emailBody
      dsRecipient.emailSubject = it.emailNotification?.emailSubject
      dsRecipient.emailSupportedLanguage = it.emailNotification?.supportedLanguage
      dsRecipient.signedDate = DSMDateUtils.getDate(it.signedDateTime)
      dsRecipient.clientUserId = it.clientUserId
      dsRecipient.deliveryMethod = it.deliveryMethod
      dsRecipient.recipientIdGuid = it.recipientIdGuid
      dsRecipient.note = it.note
      dsRecipient.clientUserId = it.clientUserId
      dsRecipient.userId = it.userId
      recipients.add(dsRecipient)
    }
    return recipients
  }

  @Generated
  @Throws(DSEnvelopeException::class)
  fun buildRecipients(
    template: DSTemplateDefinition,
    envelopeDefaults: DSEnvelopeDefaults
  ): List<DSEnvelopeRecipient> {
    val recipientsDefaults = envelopeDefaults.recipientDefaults
    val recipients = mutableListOf<DSEnvelopeRecipient>()
    recipientsDefaults?.forEach { dsrd ->

      val matchedRecipients: List<DSTemplateRecipient>? =
        template.recipients?.filter { templateRecipient ->
          (dsrd.recipientSelectorType == DSEnvelopeDefaultsUniqueRecipientSelectorType.ROLE_NAME && dsrd.recipientRoleName == templateRecipient.roleName)
            .or(
              dsrd.recipientSelectorType == DSEnvelopeDefaultsUniqueRecipientSelectorType.RECIPIENT_ID && dsrd.recipientId == templateRecipient.recipientId
            )
        }
      if (matchedRecipients != null && matchedRecipients.isNotEmpty()) {
        val matchedRecipient = matchedRecipients.first()
        var roleName = matchedRecipient.roleName
        var recipientId = matchedRecipient.recipientId
        var hostName: String?
        var hostEmail: String?
        var signerName: String?
        var signerEmail: String?

        when (matchedRecipient.type) {
          DSRecipientType.IN_PERSON_SIGNER -> {
            hostName = dsrd.recipientName
            hostEmail = dsrd.recipientEmail
            signerName = dsrd.inPersonSignerName
            signerEmail = dsrd.inPersonSignerEmail
          }
          else -> {
            hostName = matchedRecipient.hostName
            hostEmail = matchedRecipient.hostEmail
            signerName = dsrd.recipientName
            signerEmail = dsrd.recipientEmail
          }
        }
        when (dsrd.recipientSelectorType) {
          DSEnvelopeDefaultsUniqueRecipientSelectorType.ROLE_NAME -> roleName =
            dsrd.recipientRoleName
          DSEnvelopeDefaultsUniqueRecipientSelectorType.RECIPIENT_ID -> {
            recipientId = dsrd.recipientId ?: recipientId
          }
          else -> throw NoWhenBranchMatchedException()
        }
        val tabs = addTabs(envelopeDefaults, matchedRecipient)

        val recipient = DSEnvelopeRecipient.Builder().apply { validate = false }
          .recipientId(recipientId)
          .signerName(signerName ?: "")
          .signerEmail(signerEmail ?: "")
          .hostName(hostName ?: "")
          .hostEmail(hostEmail ?: "")
          .type(matchedRecipient.type)
          .routingOrder(matchedRecipient.routingOrder ?: 1)
          .roleName(roleName ?: "")
          .tabs(tabs ?: arrayListOf())
          .build()
        recipient.status = RecipientStatus.SENT
        recipients.add(recipient)
        (template.recipients as? ArrayList<DSTemplateRecipient>)?.remove(matchedRecipient)
      }
    }
    template.recipients?.forEach {
      val recipient = DSEnvelopeRecipient.Builder().apply { validate = false }
        .recipientId(it.recipientId)
        .signerName(it.signerName ?: "")
        .signerEmail(it.email ?: "")
        .hostName(it.hostName ?: "")
        .hostEmail(it.hostEmail ?: "")
        .type(it.type)
        .routingOrder(it.routingOrder ?: 1)
        .roleName(it.roleName ?: "")
        .tabs(it.tabs ?: arrayListOf())
        .build()
      recipient.status = RecipientStatus.SENT
      recipient.emailBody = it.emailBody
      recipient.emailSubject = it.emailSubject
      recipient.emailSupportedLanguage = it.emailSupportedLanguage
      recipients.add(recipient)
    }

    return recipients
  }

  @Generated
  private fun addTabs(
    envelopeDefaults: DSEnvelopeDefaults,
    defaultsRecipient: DSTemplateRecipient
  ): List<DSTab>? {
    val tabValueDefaults = envelopeDefaults.tabValueDefaults
    if (tabValueDefaults == null || tabValueDefaults.isEmpty()) return defaultsRecipient.tabs
    val matchedTabs: MutableList<DSTab> = mutableListOf()
    defaultsRecipient.tabs?.forEach { tab ->
      if (tabValueDefaults.containsKey(tab.tabLabel)) {
        if (tab.type.equals(DSTabType.LIST)) {
          val listItem =
            tab.listItems?.filter { it.text == tabValueDefaults[tab.tabLabel] }
          if (listItem?.isNotEmpty() == true) {
            listItem.first().selected = true
          }
        }
        tab.value = tabValueDefaults[tab.tabLabel].toString()
      }
      val groupName = tab.groupName
      if (tab.type.equals(DSTabType.RADIO)) {
        if (!groupName.isNullOrEmpty() && tabValueDefaults.containsKey(groupName)) {
          tab.value =
            if (!tab.name.isNullOrEmpty() && tab.name == tabValueDefaults[groupName]) {
              "true"
            } else {
              "false"
            }
        }
      }

      matchedTabs.add(tab)
    }

    return matchedTabs
  }

  @Generated
  fun buildCustomFields(
    template: DSTemplateDefinition,
    envelopeDefaults: DSEnvelopeDefaults
  ): DSCustomFields {
    val senderListCustomFields = envelopeDefaults.customFields?.listCustomFields
    val senderTextCustomFields = envelopeDefaults.customFields?.textCustomFields

    val roleListCustomFields = template?.customFields?.listCustomFields
    val roleTextCustomFields = template?.customFields?.textCustomFields

    val listCustomFields: MutableList<DSListCustomField> = mutableListOf<DSListCustomField>()
    val textCustomFields: MutableList<DSTextCustomField> = mutableListOf<DSTextCustomField>()

    if (senderListCustomFields != null) listCustomFields.addAll(senderListCustomFields)
    if (roleListCustomFields != null) {
      roleListCustomFields.forEach { roleField ->
        if (listCustomFields.filter {
          it.fieldId == roleField.fieldId
        }.isEmpty()) {
          listCustomFields.add(roleField)
        }
      }
    }

    if (senderTextCustomFields != null) textCustomFields.addAll(senderTextCustomFields)
    if (roleTextCustomFields != null) {
      roleTextCustomFields.forEach { roleField ->
        if (textCustomFields.filter {
          it.fieldId == roleField.fieldId
        }.isEmpty()) {
          textCustomFields.add(roleField)
        }
      }
    }
    return DSCustomFields(listCustomFields, textCustomFields)
  }

  @Throws(DSMCoreException::class, DSEnvelopeException::class, IOException::class)
  fun buildEnvelope(
    template: DSTemplateDefinition,
    envelopeDefaults: DSEnvelopeDefaults
  ): DSEnvelope {
    val recipients = buildRecipients(template, envelopeDefaults)
    val customFields = buildCustomFields(template, envelopeDefaults)
    val envelope = DSEnvelope.Builder().apply { isOnline = true }
      .envelopeName(envelopeDefaults.envelopeTitle ?: template.name ?: "")
      .emailBlurb(envelopeDefaults.emailBlurb ?: template.emailBlurb ?: "")
      .emailSubject(
        envelopeDefaults.emailSubject ?: template.emailSubject ?: ""
      )
      .recipients(recipients)
      .textCustomFields(customFields.textCustomFields ?: arrayListOf())
      .listCustomFields(customFields.listCustomFields ?: arrayListOf())
      .brandId(template.brandId ?: "")
      .envelopeIdStamping(template.envelopeIdStamping ?: true)

      .build()
    envelope.status = EnvelopeStatus.SENT
    return envelope
  }

  @Generated
  @Throws(DSMCoreException::class, DSEnvelopeException::class, IOException::class)
  fun buildEnvelope(
    template: DSTemplateDefinition,
    shouldValidate: Boolean = true
  ): DSEnvelope {
    val recipients: List<DSEnvelopeRecipient>? = template.recipients?.map {
      val recipient = DSEnvelopeRecipient.Builder().apply { validate = false }
        .recipientId(it.recipientId)
        .signerName(it.signerName ?: "")
        .signerEmail(it.email ?: "")
        .hostName(it.hostName ?: "")
        .hostEmail(it.hostEmail ?: "")
        .type(it.type)
        .routingOrder(it.routingOrder ?: 1)
        .roleName(it.roleName ?: "")
        .tabs(it.tabs ?: arrayListOf())
        .build()
      recipient.status = RecipientStatus.SENT
      recipient.emailBody = it.emailBody
      recipient.emailSubject = it.emailSubject
      recipient.emailSupportedLanguage = it.emailSupportedLanguage
      recipient
    }
    val envelope = DSEnvelope.Builder().apply {
      isOnline = true
      validate = shouldValidate
    }
      .envelopeName(template.name ?: "")
      .emailBlurb(template.emailBlurb ?: template.description ?: "")
      .emailSubject(
        template.emailSubject ?: template.name ?: ""
      )
      .recipients(recipients ?: arrayListOf())
      .textCustomFields(template.customFields?.textCustomFields ?: arrayListOf())
      .listCustomFields(template.customFields?.listCustomFields ?: arrayListOf())
      .brandId(template.brandId ?: "")
      .envelopeIdStamping(template.envelopeIdStamping ?: true)

      .build()
    envelope.status = EnvelopeStatus.SENT
    return envelope
  }

  fun buildDocumentsToApi(envelope: DSEnvelope): List<EnvelopeDocument>? {
    return envelope.documents?.map {
      val document = EnvelopeDocument()
      document.documentId = it.documentId.toString()
      document.authoritativeCopy = null
      document.name = it.name
      document.order = it.order?.toString()
      document.signerMustAcknowledge = it.supplementalOption?.option
      document.includeInDownload = it.includeInDownload?.toString()
      document.display = it.display?.display
      document
    }
  }

  fun buildCustomFieldsToApi(envelope: DSEnvelope): CustomFields {
    val apiCustomFields = CustomFields()
    apiCustomFields.listCustomFields = envelope.customFields?.listCustomFields?.map {
      val listCustomField = ListCustomField()
      listCustomField.fieldId = it.fieldId.toString()
      listCustomField.name = it.name
      listCustomField.show = it.show.toString()
      listCustomField.required = it.required?.toString() ?: "false"
      listCustomField.value = it.value
      listCustomField.configurationType = null
      listCustomField.listItems = it.listItems
      listCustomField
    }
    apiCustomFields.textCustomFields = envelope.customFields?.textCustomFields?.map {
      val textCustomField = TextCustomField()
      textCustomField.fieldId = it.fieldId.toString()
      textCustomField.name = it.name
      textCustomField.show = it.show.toString()
      textCustomField.required = it.required?.toString() ?: "false"
      textCustomField.value = it.value
      textCustomField.configurationType = null
      textCustomField
    }
    return apiCustomFields
  }

  @Throws(DSMCoreException::class)
  fun buildRecipientsToApi(
    envelopeId: String,
    recipientsList: List<DSEnvelopeRecipient>
  ): Recipients {
    val envelope = DSEnvelope(envelopeId)
    envelope.recipients = recipientsList
    return buildRecipientsToApi(envelope)
  }

  @Throws(DSMCoreException::class)
  fun buildRecipientsToApi(envelope: DSEnvelope): Recipients {
    val apiRecipients: Recipients = Recipients()
    apiRecipients.signers = envelope.recipients?.let {
      val recipients: List<DSEnvelopeRecipient> =
        it.filter { recipient ->
          recipient.type == DSRecipientType.SIGNER
        }
      recipients.map { recipient ->
        val signer: Signer = Signer()
        signer.recipientId = recipient.recipientId.toString()
        signer.routingOrder = recipient.routingOrder.toString()
        signer.name = recipient.signerName
        signer.email = recipient.email
        signer.clientUserId = recipient.clientUserId
        signer.status = recipient.status?.toString()
        recipient.signedDate?.let { date ->
          signer.signedDateTime = DSMDateUtils.formatInUTC(date)
        }

        signer.deliveryMethod = recipient.deliveryMethod
        signer.offlineAttributes = EnvelopeUtils.getOfflineAttributes(recipient.offlineAttributes)
        signer.tabs = EnvelopeUtils.getFormattedTabs(recipient)
        signer.note = recipient.note
        if (recipient.emailBody != null || recipient.emailSubject != null || recipient.emailSupportedLanguage != null) {
          val notification = RecipientEmailNotification()
          notification.emailBody = recipient.emailBody
          notification.emailSubject = recipient.emailSubject
          notification.supportedLanguage = recipient.emailSupportedLanguage
          signer.emailNotification = notification
        }
        signer
      }
    }
    apiRecipients.inPersonSigners = envelope.recipients?.let {
      val edRecipients = it.filter { recipient ->
        recipient.type == DSRecipientType.IN_PERSON_SIGNER
      }
      edRecipients.map { inPersonSender ->
        val recipient: InPersonSigner = InPersonSigner()
        recipient.recipientId = inPersonSender.recipientId.toString()
        recipient.routingOrder = inPersonSender.routingOrder.toString()
        recipient.signerName = inPersonSender.signerName
        recipient.signerEmail = inPersonSender.email
        recipient.hostName = inPersonSender.hostName
        recipient.hostEmail = inPersonSender.hostEmail
        recipient.clientUserId = inPersonSender.clientUserId
        recipient.status = inPersonSender.status?.toString()
        inPersonSender.signedDate?.let { date ->
          recipient.signedDateTime = DSMDateUtils.formatInUTC(date)
        }

        recipient.deliveryMethod = inPersonSender.deliveryMethod
        recipient.offlineAttributes = EnvelopeUtils.getOfflineAttributes(inPersonSender.offlineAttributes)
        recipient.tabs = EnvelopeUtils.getFormattedTabs(inPersonSender)
        recipient.note = inPersonSender.note
        if (inPersonSender.emailBody != null || inPersonSender.emailSubject != null || inPersonSender.emailSupportedLanguage != null) {
          val notification = RecipientEmailNotification()
          notification.emailBody = inPersonSender.emailBody
          notification.emailSubject = inPersonSender.emailSubject
          notification.supportedLanguage = inPersonSender.emailSupportedLanguage
          recipient.emailNotification = notification
        }
        recipient
      }
    }
    apiRecipients.carbonCopies = envelope.recipients?.let {
      val recipients: List<DSEnvelopeRecipient> =
        it.filter { recipient ->
          recipient.type == DSRecipientType.CARBON_COPY
        }
      recipients.map { recipient ->
        val carbonCopy: CarbonCopy = CarbonCopy()
        carbonCopy.recipientId = recipient.recipientId.toString()
        carbonCopy.routingOrder = recipient.routingOrder.toString()
        carbonCopy.name = recipient.signerName
        carbonCopy.email = recipient.email
        carbonCopy.clientUserId = recipient.clientUserId
        carbonCopy.status = recipient.status?.toString()
        recipient.signedDate?.let { date ->
          carbonCopy.signedDateTime = DSMDateUtils.formatInUTC(date)
        }

        carbonCopy.deliveryMethod = recipient.deliveryMethod
        carbonCopy.note = recipient.note
        if (recipient.emailBody != null || recipient.emailSubject != null || recipient.emailSupportedLanguage != null) {
          val notification = RecipientEmailNotification()
          notification.emailBody = recipient.emailBody
          notification.emailSubject = recipient.emailSubject
          notification.supportedLanguage = recipient.emailSupportedLanguage
          carbonCopy.emailNotification = notification
        }
        carbonCopy
      }
    }
    return apiRecipients
  }

  @Throws(DSMCoreException::class)
  fun buildTemplateRole(envelopeRecipient: DSEnvelopeRecipient): TemplateRole {
    val templateRole = TemplateRole()
    templateRole.roleName = envelopeRecipient.roleName

    if (envelopeRecipient.type == DSRecipientType.IN_PERSON_SIGNER) {
      templateRole.email = envelopeRecipient.hostEmail
      templateRole.name = envelopeRecipient.hostName
      templateRole.inPersonSignerName = envelopeRecipient.signerName
    } else {
      templateRole.email = envelopeRecipient.email
      templateRole.name = envelopeRecipient.signerName
    }
    templateRole.tabs = EnvelopeUtils.getFormattedTabs(envelopeRecipient, true)
    templateRole.routingOrder = envelopeRecipient.routingOrder.toString()
    return templateRole
  }

  @Throws(DSEnvelopeException::class, DSMCoreException::class, IOException::class)
  fun buildDSEnvelopeFomApi(envelopeApi: com.dalvoza.esign.model.Envelope): DSEnvelope {
    val lDocument = buildDocumentsFromApi(envelopeApi.envelopeDocuments)
    val hasSupplementalDocs = EnvelopeUtils.hasSupplementalDoc(lDocument)
    val recipients = buildRecipientsFromApi(envelopeApi.recipients, hasSupplementalDocs)
    val customFields = buildCustomFieldsFromApi(envelopeApi.customFields)
    val envelope = DSEnvelope.Builder().apply { validate = false }
      .emailBlurb(envelopeApi.emailBlurb ?: "")
      .emailSubject(envelopeApi.emailSubject ?: "")
      .documents(lDocument)
      .recipients(
        recipients ?: arrayListOf()
      )
      .textCustomFields(customFields?.textCustomFields ?: arrayListOf())
      .listCustomFields(customFields?.listCustomFields ?: arrayListOf())
      .build()
    envelopeApi.createdDateTime?.let {
      envelope.createdDateTime = DSMDateUtils.getDate(envelopeApi.createdDateTime)
    }
    envelope.envelopeId = envelopeApi.envelopeId ?: ""
    envelope.status = EnvelopeStatus.getStatus(envelopeApi.status)
    envelope.sentDateTime = DSMDateUtils.getDate(envelopeApi.sentDateTime)
    envelope.transactionId = envelopeApi.transactionId
    envelope.envelopeName = envelopeApi.emailSubject
    return envelope
  }

  fun isEnvelopeEligibleForOfflineSigning(envelope: Envelope): Pair<Boolean, String?> {
    val emptyErrorMessage: String? = null

    when (envelope.status) {
      EnvelopeStatus.SENT, EnvelopeStatus.DELIVERED -> {
        if (envelope.is21CFRPart11?.toBoolean() == true) return Pair(false, "Envelope is CFR Part 11")
        if (envelope.signerCanSignOnMobile == false) return Pair(false, "Mobile Signing is blocked on sender's account")
      }
      else -> return Pair(
        false,
        "Envelope status is neither sent nor delivered"
      )
    }

    return Pair(true, emptyErrorMessage)
  }

  fun areRecipientsEligibleForOfflineSigning(
    envelope: Envelope,
    user: DSUser
  ): Pair<List<DSEnvelopeRecipient>, String?> {
    var eligibleNonGroupedRecipients: ArrayList<DSEnvelopeRecipient> = ArrayList()
    val emptyErrorMessage: String? = null

    // Get Current recipients
    val sortedRecipients: EnumMap<RecipientSection, ArrayList<DSRecipient>> =
      RecipientUtils.getSortedRecipientsForUser(user, envelope.recipients, null)
    val currentRecipients: ArrayList<DSRecipient>? = sortedRecipients[RecipientSection.CURRENT]
    if (currentRecipients.isNullOrEmpty()) return Pair(
      eligibleNonGroupedRecipients,
      "No current envelope recipients"
    )

    // Get current routing order
    val currentRoutingOrder: Int = EnvelopeUtils.getCurrentRoutingOrder(currentRecipients)
    // Iterate over current recipient objects
    for (recipient in currentRecipients) {
      // If recipient is grouped, return empty array and error message
      if (recipient.signingGroupId != null || recipient.signingGroupName != null) {
        eligibleNonGroupedRecipients.clear()
        return Pair(
          eligibleNonGroupedRecipients,
          "Envelope recipient has signingGroupId or signingGroupName"
        )
      }

      // Get recipient eligibility and add ELIGIBLE recipient to an array
      val envelopeRecipient: DSEnvelopeRecipient? =
        if (recipient is DSEnvelopeRecipient) recipient else null
      if (envelopeRecipient == null) return Pair(
        eligibleNonGroupedRecipients,
        "Recipient is not Envelope recipient"
      )
      val recipientEligibilityPair =
        isRecipientEligibleForOfflineSigning(user, envelopeRecipient, currentRoutingOrder)
      val isEligible: Boolean = recipientEligibilityPair.first
      if (!isEligible) return Pair(eligibleNonGroupedRecipients, recipientEligibilityPair.second)
      // If recipient is eligible, add it to eligibleNonGroupedRecipients
      eligibleNonGroupedRecipients.add(envelopeRecipient)
    }

    return Pair(eligibleNonGroupedRecipients, emptyErrorMessage)
  }

  @Generated
  fun isRecipientEligibleForOfflineSigning(
    user: DSUser,
    recipient: DSEnvelopeRecipient,
    currentRoutingOrder: Int
  ): Pair<Boolean, String?> {
    // If we don't find such a routing order, return false with error message
    val envRecipientRoutingOrder = recipient.routingOrder
    if (envRecipientRoutingOrder == null || envRecipientRoutingOrder != currentRoutingOrder) return Pair(
      false,
      "Envelope Recipient routing order is not same as current routing order"
    )

    // Check status
    val status = recipient.status ?: return Pair(false, "No envelope recipient status")
    if (status != RecipientStatus.SENT && status != RecipientStatus.DELIVERED) return Pair(
      false,
      "Envelope recipient status is not sent or delivered"
    )

    // Check Recipient signing not blocked
    val isSigningBlockedPair = RecipientUtils.isSigningBlocked(recipient)
    val isSigningBlocked: Boolean = isSigningBlockedPair.first
    if (isSigningBlocked) return Pair(false, isSigningBlockedPair.second)

    // Check Offline Signing attributes
    if (recipient.canSignOffline != true) return Pair(false, "Envelope recipient cannot sign offline")
    val offlineAttributes = recipient.offlineAttributes
      ?: return Pair(false, "Envelope recipient offlineSigningHash is empty")
    val offlineSigningHash: String? = offlineAttributes.offlineSigningHash
    if (offlineSigningHash.isNullOrEmpty()) return Pair(
      false,
      "Envelope recipient offlineSigningHash is empty"
    )

    // Check Recipient type
    when (recipient.type) {
      DSRecipientType.SIGNER, DSRecipientType.IN_PERSON_SIGNER -> {}
      else -> {
        return Pair(false, "Unsupported recipient type" +recipient.type)
      }
    }

    // Check if recipient is user or host for in person signers
    if (!RecipientUtils.isUser(user, recipient) && !RecipientUtils.isUserHost(user, recipient)) return Pair(
      true,
      null
    )

    // Check recipient tabs
    val envelopeTabs: List<DSTab> =
      recipient.tabs ?: return Pair(false, "No Envelope recipient tabs")
    for (tab in envelopeTabs) {
      // Unsupported tabs
      if (!isOfflineSigningSupportedTab(tab.type)) return Pair(
        false,
        "Unsupported tab type:" +tab.type
      )

      // Read only empty text tabs
      if (RecipientUtils.isTabRequiredAndReadOnlyEmptyTextTab(tab)) return Pair(
        false,
        "Read only empty text tab"
      )
    }

    return Pair(true, null)
  }

  fun isOfflineSigningSupportedTab(tabType: DSTabType): Boolean {
    when (tabType) {
      DSTabType.SIGNATURE, DSTabType.INITIALS, DSTabType.TEXT, DSTabType.FIRST_NAME, DSTabType.LAST_NAME, DSTabType.FULL_NAME, DSTabType.COMPANY, DSTabType.TITLE, DSTabType.DATE_SIGNED, DSTabType.CHECKBOX, DSTabType.LIST, DSTabType.TAB_GROUP, DSTabType.RADIO -> return true
      else -> return false
    }
  }
}
