/*
 * Lists the transaction subcategories read from JSON, with decoding handed to
 * TransactionSubcategoryDtoSerializer instead of the generated enum serializer.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = TransactionSubcategoryDtoSerializer::class)
enum class TransactionSubcategoryDto {
    /**
     * None has no SerialName, and TransactionDto uses it when the subcategory key is missing.
     */
    @UnknownCase
    None,
    /**
     * Each SerialName repeats its constant's name, so a constant can be renamed without changing
     * the JSON string it matches.
     */
    @SerialName("EmployeeContribution")
    EmployeeContribution,
    @SerialName("EmployerContribution")
    EmployerContribution,
    @SerialName("RolloverContribution")
    RolloverContribution,
    @SerialName("OtherContribution")
    OtherContribution,
    @SerialName("GainLoss")
    GainLoss,
    @SerialName("Dividend")
    Dividend,
    @SerialName("Interest")
    Interest,
}
