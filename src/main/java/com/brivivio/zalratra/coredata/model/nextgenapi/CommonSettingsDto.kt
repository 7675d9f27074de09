/*
 * Wraps the settings payload together with any errors the response reports.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import com.brivivio.zalratra.coredata.model.ErrorDto
import kotlinx.serialization.Serializable

/**
 * errors defaults to an empty list, so JSON that lacks the errors key still decodes.
 */
@Serializable
data class CommonSettingsDto(
    val data: CommonSettingsDataDto,
    val errors: List<ErrorDto> = emptyList()
)
