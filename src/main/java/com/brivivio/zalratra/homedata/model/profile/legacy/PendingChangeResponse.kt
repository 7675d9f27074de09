/*
 * Records one pending change as a field name, its data and last-change details; every field
 * defaults to null.
 */
package com.brivivio.zalratra.homedata.model.profile.legacy

data class PendingChangeResponse(
    val fieldName: String? = null,
    val fieldData: String? = null,
    val lastChangedDate: String? = null,
    val lastChangedBy: Double? = null
)
