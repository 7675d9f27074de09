/*
 * Serializable wrapper holding a single rate of return as a BigDecimal.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * The rate names BigDecimalSerializer because kotlinx.serialization has no built-in serializer for
 * BigDecimal.
 */
@Serializable
data class RateOfReturnDto(
    @Serializable(with = BigDecimalSerializer::class) val rate: BigDecimal
)
