/*
 * Describes one pending edit to a contact as a field name and its data, both optional.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.legacy

data class PendingChangesUiData(
    val fieldData: String? = null,
    val fieldName: String? = null,
)
