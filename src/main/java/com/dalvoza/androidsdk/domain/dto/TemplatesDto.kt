/*
 * Converts an envelope-template search result into the SDK's template list, copying each
 * template's id and name and carrying the result set size and total set size along.
 */
package com.dalvoza.androidsdk.domain.dto

import com.dalvoza.androidsdk.dsmodels.DSTemplate
import com.dalvoza.androidsdk.dsmodels.DSTemplates
import com.dalvoza.esign.model.EnvelopeTemplateResults

internal class TemplatesDto {

    fun getDSTemplates(envelopeTemplateResults: EnvelopeTemplateResults): DSTemplates? {
        val resultSize = envelopeTemplateResults.resultSetSize.toInt()
        val resultSetSize = envelopeTemplateResults.totalSetSize.toInt()
        val templates = envelopeTemplateResults.envelopeTemplates
        // A null template list and an empty one both yield null, not an empty DSTemplates.
        if (templates != null && templates.isNotEmpty()) {
            val dsTemplateList: MutableList<DSTemplate> = mutableListOf()
            for (template in templates) {
                // A template without an id throws here and aborts the whole conversion.
                dsTemplateList.add(
                    DSTemplate(template.templateId!!, template.name, null)
                )
            }

            return DSTemplates(dsTemplateList, resultSize, resultSetSize)
        } else {
            return null
        }
    }
}
