/*
 * Defines the serializable punch type model and maps a button DTO onto it.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.punchimpl.data.dto.PunchButtonResponseDto
import kotlinx.serialization.Serializable

@Serializable
data class PunchTypeResponse(
    val code: String,
    val display: String,
    val enableLLControl: Boolean
)

internal fun PunchButtonResponseDto.mapToPunchTypeResponse(): PunchTypeResponse? {
    /**
     * All three fields must be present; if any one is missing, for example display, the whole
     * entry maps to null instead of a partial response.
     */
    return if (this.code.isNotNull()
        && this.display.isNotNull()
        && this.enableLLControl.isNotNull()
    ) {
        PunchTypeResponse(
            code = this.code!!,
            display = this.display!!,
            enableLLControl = this.enableLLControl!!
        )
    } else {
        null
    }
}
