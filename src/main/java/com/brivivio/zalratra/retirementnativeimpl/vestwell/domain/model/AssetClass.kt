/*
 * A fixed set of asset class categories. Adding a constant affects every exhaustive when over this
 * enum.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model

enum class AssetClass {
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
    USEquity
}
