/*
 * Enum of the two amount kinds, read and written through AmountTypeDtoSerializer using the
 * @SerialName strings.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = AmountTypeDtoSerializer::class)
enum class AmountTypeDto {
    @SerialName("Percentage")
    Percentage,
    @SerialName("Amount")
    Amount,
}
