package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.Serializable

/**
 * Encoding and decoding go through AssetClassSerializer rather than the constant names.
 */
@Serializable(with = AssetClassSerializer::class)
enum class AssetClassDto {
    Allocation,
    Alternative,
    Commodities,
    InternationalEquity,
    Miscellaneous,
    MoneyMarket,
    MunicipalBond,
    NontraditionalEquity,
    SectorEquity,
    TaxableBond,
    USEquity,
    @UnknownCase
    Unknown
}
