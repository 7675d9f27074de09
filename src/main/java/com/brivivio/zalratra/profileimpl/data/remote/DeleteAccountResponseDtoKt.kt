/*
 * Maps the deletion response DTO onto its domain model by copying the success flag.
 */
package com.brivivio.zalratra.profileimpl.data.remote

import com.brivivio.zalratra.profileimpl.domain.model.DeleteAccountResponse

fun DeleteAccountResponseDto.toDomain() = DeleteAccountResponse(
    isSuccessful = isSuccessful,
)
