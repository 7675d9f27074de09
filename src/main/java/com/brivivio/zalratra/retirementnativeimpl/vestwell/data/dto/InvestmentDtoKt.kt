/*
 * Maps decoded investment DTOs to domain models. The investment mapper wraps value in USD Money
 * and hands the asset class to the enum mapper; the JvmName fixes the facade class name for Java
 * callers.
 */
@file:JvmName("InvestmentDtoKt")

package com.brivivio.zalratra.retirementnativeimpl.vestwell.data.dto

import com.brivivio.zalratra.coredata.utils.CurrencyInstance
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.AssetClass
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Investment

/**
 * The currency is always USD, whatever the data holds. Allocation percentage and expense ratio
 * pass through unchanged.
 */
internal fun InvestmentDto.toDomain() = Investment(
    id = cusip,
    allocationPercentage = allocationPercentage,
    expenseRatio = expenseRatio,
    positionMoney = Money(value, CurrencyInstance.usd),
    assetClass = assetClass.toDomain(),
    ticker = symbol,
    tickerName = description
)

/**
 * This when has no else branch, so a new AssetClassDto entry stops compilation until it is mapped
 * here. The result type is a nullable AssetClass.
 */
internal fun AssetClassDto.toDomain() = when (this) {
    AssetClassDto.USEquity -> AssetClass.USEquity
    AssetClassDto.MoneyMarket -> AssetClass.MoneyMarket
    AssetClassDto.InternationalEquity -> AssetClass.InternationalEquity
    AssetClassDto.TaxableBond -> AssetClass.TaxableBond
    AssetClassDto.Miscellaneous -> AssetClass.Miscellaneous
    AssetClassDto.SectorEquity -> AssetClass.SectorEquity
    AssetClassDto.MunicipalBond -> AssetClass.MunicipalBond
    AssetClassDto.Allocation -> AssetClass.Allocation
    AssetClassDto.Commodities -> AssetClass.Commodities
    AssetClassDto.Alternative -> AssetClass.Alternative
    AssetClassDto.NontraditionalEquity -> AssetClass.NontraditionalEquity
    // Unknown has no domain counterpart, so Investment.assetClass is null for it.
    AssetClassDto.Unknown -> null
}
