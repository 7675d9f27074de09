/*
 * Plain data holder with three nullable text fields and two flags that default to false.
 */
package com.brivivio.zalratra.homedata.model.profile.legacy

data class RelationShipResponse(
    val clientId: String? = null,
    val code: String? = null,
    val description: String? = null,
    val isEnabled: Boolean = false,
    val isSystemDefined: Boolean = false
)
