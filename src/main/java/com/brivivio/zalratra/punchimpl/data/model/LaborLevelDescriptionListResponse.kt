/*
 * Serializable labor level description row; each text field may be null, but editable has no
 * default, so decoding requires it.
 */
package com.brivivio.zalratra.punchimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LaborLevelDescriptionListResponse(
    val description: String?,
    val code: String?,
    val value: String?,
    val laborLevelDetailDescription: String?,
    val editable: Boolean
)
