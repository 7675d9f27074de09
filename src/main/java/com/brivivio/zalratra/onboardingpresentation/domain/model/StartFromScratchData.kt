/*
 * Form task data whose overrideFieldsWith returns a copy carrying the new field list, leaving the
 * original instance unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

data class StartFromScratchData(
    val id: String,
    override val fields: List<FormField>,
    override val status: TaskStatus,
    val instructionalText: String?,
) : FormFieldTaskData<StartFromScratchData, FormField> {
    override fun overrideFieldsWith(fields: List<FormField>) = copy(fields = fields)
}
