/*
 * Holds one retirement account as decoded by kotlinx.serialization: provider, account id, status
 * and enrollment flag.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.Serializable

/**
 * accountStatus is decoded with its own RetirementAccountStatusDtoSerializer, not the default one.
 */
@Serializable
data class RetirementDto(
    val providerName: String,
    val accountId: String,
    @Serializable(with = RetirementAccountStatusDtoSerializer::class)
    val accountStatus: RetirementAccountStatusDto,
    val isEnrolled: Boolean
)
