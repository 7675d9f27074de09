/*
 * Serializable labor level entry with four nullable text fields and a non-null editable flag; none
 * of them declares a default value.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LaborLevelDescriptionListResponse(
    val description : String?,
    val code : String?,
    val value : String?,
    val laborLevelDetailDescription : String?,
    val editable : Boolean
)
