/*
 * Wraps a company-switch reply: a nullable data payload alongside a nullable error list.
 */
package com.brivivio.zalratra.accountswitchimpl.data.remote.dto

import com.brivivio.zalratra.coredata.model.ErrorDto
import kotlinx.serialization.Serializable

@Serializable
data class SwitchCompanyResponseDto(
    val data: SwitchCompanyDataDto?,
    val errors: List<ErrorDto>?
)
