/*
 * Plain relationship record with no Moshi annotations, whose two flags default to false when not
 * supplied.
 */
package com.brivivio.zalratra.profileimpl.data.model

data class RelationShipResponse(
    val clientId: String? = null,
    val code: String? = null,
    val description: String? = null,
    val isEnabled: Boolean = false,
    val isSystemDefined: Boolean = false,
)
