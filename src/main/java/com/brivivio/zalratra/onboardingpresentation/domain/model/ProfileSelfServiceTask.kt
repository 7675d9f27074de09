/*
 * Profile self-service form data whose overrideFieldsWith returns a copy with new fields, keeping
 * id, status, employee id, text and bio id.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

data class ProfileSelfServiceTask(
    val id: String,
    override val status: TaskStatus,
    override val fields: List<FormField>,
    val employeeId: String,
    val instructionalText: String?,
    val bioId: String?
) : FormFieldTaskData<ProfileSelfServiceTask, FormField> {

    override fun overrideFieldsWith(fields: List<FormField>): ProfileSelfServiceTask =
        copy(fields = fields)
}
