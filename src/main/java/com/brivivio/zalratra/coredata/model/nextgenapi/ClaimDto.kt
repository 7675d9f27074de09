/*
 * Holds one claim entry for kotlinx.serialization; every field lacks a default, so each is
 * required.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

@Serializable
data class ClaimDto(
    val actionItems: Int,
    val name: String,
    val xMobileItemCode: String
)
