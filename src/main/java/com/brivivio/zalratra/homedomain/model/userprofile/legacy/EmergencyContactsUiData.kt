/*
 * Holds one emergency contact for display: each field is nullable and defaults to null, and a
 * pending-changes flag is derived from the pending state.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.legacy

data class EmergencyContactsUiData(
    val emergencyContactId: String? = null,
    val employeeId: String? = null,
    val priority: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val relationshipCode: String? = null,
    val primaryPhoneType: String? = null,
    val homePhone: String? = null,
    val workPhone: String? = null,
    val workExtension: String? = null,
    val mobilePhone: String? = null,
    val email: String? = null,
    val pendingState: String? = null,
    val pendingChangesList: List<PendingChangesUiData>? = null,
    val relationShip: RelationShipUiData? = null
) {
    val hasPendingChanges: Boolean
        get() {
            // The comparison ignores case, so "UNCHANGED" or "Unchanged" gives false; any other
            // text, including an empty string, gives true, and a null pendingState gives false.
            return pendingState?.let {
                it.lowercase() != "unchanged"
            } ?: false
        }
}
