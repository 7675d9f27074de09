package com.brivivio.zalratra.profileimpl.data.remote.dto

import com.brivivio.zalratra.profileimpl.data.model.PaperlessProfileData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The paperless settings of the profile response: whether the 1095-C and W-2 forms are paperless
 * and whether the setting is shown at all.
 */
@Serializable
data class PaperlessDto(
    val description: String? = null,
    @SerialName("info1095C") val is1095CEnabled: Boolean? = null,
    val showPaperless: Boolean? = null,
    @SerialName("w2Info") val isW2Enabled: Boolean? = null,
)

/**
 * Copies every field one to one.
 */
fun PaperlessDto.mapToData() = PaperlessProfileData(
    description = description,
    is1095CEnabled = is1095CEnabled,
    showPaperless = showPaperless,
    isW2Enabled = isW2Enabled,
)
