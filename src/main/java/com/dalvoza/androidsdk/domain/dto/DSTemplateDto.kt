package com.dalvoza.androidsdk.domain.dto

import com.dalvoza.androidsdk.dsmodels.DSTemplate
import com.dalvoza.esign.model.EnvelopeTemplate

/**
 * Maps the REST API's template list to the SDK's [DSTemplate] objects.
 */
internal class DSTemplateDto {

    /**
     * One [DSTemplate] per template, in the order given; a null list gives an empty one.
     */
    fun getTemplateListFromApi(envelopeTemplates: List<EnvelopeTemplate>?): List<DSTemplate> =
        envelopeTemplates.orEmpty().map { template ->
            DSTemplate(
                templateId = template.templateId,
                name = template.name,
                uri = template.uri,
            )
        }
}
