/*
 * Pairs a changed field's name with its data; both default to null.
 */
package com.brivivio.zalratra.homedata.model.profile.legacy

data class PendingChangesResponse(
    val fieldData: String? = null,
    val fieldName: String? = null,
)
