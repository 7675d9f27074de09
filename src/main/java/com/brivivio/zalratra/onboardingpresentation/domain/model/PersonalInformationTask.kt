/*
 * Personal-information form data whose overrideFieldsWith returns a copy with a new field list,
 * keeping status, sensitivity texts, instructions and demographics id.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

data class PersonalInformationTask(
    override val status: TaskStatus,
    override val fields: List<FormField>,
    val sensitivityInfo: SensitivityInfo,
    val taskInstructions: String?,
    val employeeDemographicsId: String?
) : FormFieldTaskData<PersonalInformationTask, FormField> {

    override fun overrideFieldsWith(fields: List<FormField>): PersonalInformationTask =
        copy(fields = fields)

    data class SensitivityInfo(
        val privacy: String?,
        val diversity: String?
    )
}
