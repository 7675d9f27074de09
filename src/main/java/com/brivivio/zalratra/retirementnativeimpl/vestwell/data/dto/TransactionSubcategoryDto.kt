package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import kotlinx.serialization.Serializable

@Serializable(with = TransactionSubcategoryDtoSerializer::class)
enum class TransactionSubcategoryDto {
    /**
     * Default for TransactionDto.subcategory when the payload omits that field.
     */
    None,
    EmployeeContribution,
    EmployerContribution,
    RolloverContribution,
    OtherContribution,
    GainLoss,
    Dividend,
    Interest,
}
