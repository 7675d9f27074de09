/*
 * Serializable hypermedia link whose method and relation are read from the JSON keys type and rel.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.coredata.model.HttpMethodDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LinkDto(
    @SerialName("type")
    val method: HttpMethodDto,
    val href: String,
    @SerialName("rel")
    val relation: String,
)
