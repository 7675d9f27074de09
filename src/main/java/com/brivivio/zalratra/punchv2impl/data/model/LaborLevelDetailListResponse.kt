/*
 * Serializable labor level record; its id, code and description are all nullable.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LaborLevelDetailListResponse(
    val id: Int?,
    val code: String?,
    val description: String?
)
