/*
 * Response of the lite token refresh, where data or errors may be absent.
 */
package com.brivivio.zalratra.coredata.model

import kotlinx.serialization.Serializable

@Serializable
data class RefreshTokenLiteResponseDto(
    val data: RefreshTokenLiteDataDto?,
    val errors: List<ErrorDto>?,
)
