/*
 * Holds one pending field change; its name and data are both nullable.
 */
package com.brivivio.zalratra.profileimpl.data.model

data class PendingChangesResponse(
    val fieldData: String? = null,
    val fieldName: String? = null,
)
