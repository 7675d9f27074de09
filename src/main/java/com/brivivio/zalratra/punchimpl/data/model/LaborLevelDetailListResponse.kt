/*
 * Serializable record for a labor level detail, with nullable id, code and description.
 */
package com.brivivio.zalratra.punchimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LaborLevelDetailListResponse(
    val id: Int?,
    val code: String?,
    val description: String?
)
