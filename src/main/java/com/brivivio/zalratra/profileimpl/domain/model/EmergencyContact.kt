/*
 * Holds one emergency contact's names, phones, relation and priority as nullable strings, plus a
 * pending-changes flag.
 */
package com.brivivio.zalratra.profileimpl.domain.model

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
    val areChangesPending: Boolean
        get() {
            // Turns the nullable flag into a non-null Boolean: only an explicit true gives true,
            // and both null and false give false.
            if (hasPendingChanges == true) {
                return true
            }
            return false
        }
}
