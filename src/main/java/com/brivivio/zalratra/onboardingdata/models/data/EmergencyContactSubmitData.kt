/*
 * Holds one submitted emergency contact: its fields as plain strings and flags, the task's extra
 * form fields, draft analytics data, and the file guids found in those extra fields, exposed
 * through FileGuidsProvider.
 */
package com.brivivio.zalratra.onboardingdata.models.data

data class EmergencyContactSubmitData(
    val contactId: String?,
    val employeeId: String,
    val originalWebPay: Boolean,
    val priority: String,
    val firstName: String,
    val lastName: String,
    val relationship: String,
    val primaryPhone: String,
    val homePhone: String,
    val workPhone: String,
    val workPhoneExt: String,
    val mobilePhone: String,
    val pager: String,
    val email: String,
    val useEmployeeContact: Boolean,
    val address1: String,
    val address2: String,
    val city: String,
    val state: String,
    val zip: String,
    val county: String,
    val country: String,
    val notes: String,
    val taskPropertyValues: List<SubmitFormField>,
    val draftValuesAnalyticsData: DraftValuesAnalyticsData
) : FileGuidsProvider {
    /**
     * Computed once when the object is built, so every read returns that same list.
     */
    override val fileGuids = taskPropertyValues.getFileGuids()
}
