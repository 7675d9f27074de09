/*
 * Holds an emergency-contact form task (status, form fields, employee id and optional instruction
 * text) and lets the shared form-field task contract swap in a new field list.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

/**
 * EmergencyContact is the model class for EmergencyContact.
 */
data class EmergencyContact(
    override val status: TaskStatus,
    override val fields: List<FormField>,
    val employeeId: String,
    val instructionText: String?,
) : FormFieldTaskData<EmergencyContact, FormField> {
    /**
     * Returns a copy, so the receiver keeps its original field list.
     */
    override fun overrideFieldsWith(fields: List<FormField>): EmergencyContact = this.copy(
        fields = fields,
    )
}
