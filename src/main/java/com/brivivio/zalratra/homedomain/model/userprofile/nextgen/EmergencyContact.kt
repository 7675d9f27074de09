/*
 * Emergency contact details for display, with every field nullable and a flag that turns the
 * nullable pending-changes value into a plain boolean.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.nextgen

data class EmergencyContact(
    val email: String? = null,
    val firstName: String? = null,
    val hasPendingChanges: Boolean? = null,
    val homePhone: String? = null,
    val lastName: String? = null,
    val mobilePhone: String? = null,
    val primaryPhoneType: String? = null,
    val priority: String? = null,
    val relation: String? = null,
    val workExtension: String? = null,
    val workPhone: String? = null,
    val emergencyContactId: String? = null
) {
    /**
     * Null counts as no pending changes, so only an explicit true gives true.
     */
    val areChangesPending = hasPendingChanges == true
}
