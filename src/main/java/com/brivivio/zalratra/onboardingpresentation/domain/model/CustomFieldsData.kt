package com.brivivio.zalratra.onboardingpresentation.domain.model

data class CustomFieldsData(
    val instructionalText: String?,
    override val status: TaskStatus,
    override val fields: List<CustomField>,
) : FormFieldTaskData<CustomFieldsData, CustomField> {
    /**
     * Returns a copy with only the fields swapped; instructions and status are kept.
     */
    override fun overrideFieldsWith(fields: List<CustomField>) = copy(fields = fields)
}
