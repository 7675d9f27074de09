/*
 * Holds one cost center as received over the wire, with the visibility flag read from the JSON key
 * visibleInList.
 */
package com.brivivio.zalratra.schedulingimpl.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CostCenterDto(
    val id: String,
    val name: String,
    val code: String,
    val level: Int,
    @SerialName("visibleInList")
    val isVisibleInList: Boolean
)
