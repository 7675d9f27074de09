package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import kotlinx.serialization.Serializable

@Serializable(with = AmountTypeDtoSerializer::class)
enum class AmountTypeDto {
    Percentage, Amount
}
