/*
 * Describes a contact's relationship; the text fields default to null and both flags default to
 * false.
 */
package com.brivivio.zalratra.homedomain.model.userprofile.legacy

data class RelationShipUiData(
    val clientId: String? = null,
    val code: String? = null,
    val description: String? = null,
    val isEnabled: Boolean = false,
    val isSystemDefined: Boolean = false
)
