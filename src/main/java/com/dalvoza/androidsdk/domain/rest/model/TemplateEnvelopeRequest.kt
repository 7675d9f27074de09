package com.dalvoza.androidsdk.domain.rest.model

import com.dalvoza.esign.model.CustomFields
import com.dalvoza.esign.model.TemplateRole

/**
 * The body of an envelope created from a template: the envelope's details and one role per
 * recipient.
 */
class TemplateEnvelopeRequest {
    var envelopeId: String? = null
    var status: String? = null
    var createdDateTime: String? = null
    var emailBlurb: String? = null
    var emailSubject: String? = null
    var brandId: String? = null
    var sentDateTime: String? = null
    var envelopeIdStamping: Boolean? = null
    var customFields: CustomFields? = null
    var templateId: String? = null
    var templateRoles: List<TemplateRole>? = null
}
