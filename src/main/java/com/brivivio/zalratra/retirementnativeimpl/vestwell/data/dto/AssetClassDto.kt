/*
 * Enum of asset classes, read and written through AssetClassSerializer. Each constant except
 * Unknown carries an @SerialName string that matches its own name.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = AssetClassSerializer::class)
enum class AssetClassDto {
    @SerialName("Allocation")
    Allocation,
    @SerialName("Alternative")
    Alternative,
    @SerialName("Commodities")
    Commodities,
    @SerialName("InternationalEquity")
    InternationalEquity,
    @SerialName("Miscellaneous")
    Miscellaneous,
    @SerialName("MoneyMarket")
    MoneyMarket,
    @SerialName("MunicipalBond")
    MunicipalBond,
    @SerialName("NontraditionalEquity")
    NontraditionalEquity,
    @SerialName("SectorEquity")
    SectorEquity,
    @SerialName("TaxableBond")
    TaxableBond,
    @SerialName("USEquity")
    USEquity,
    @UnknownCase
    Unknown
}
