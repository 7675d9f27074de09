/*
 * Turns a nullable asset class into its localized display label for Compose UI, reading one string
 * resource per listed class and a shared unknown label for anything else.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.retirementnative.R
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.AssetClass

/**
 * Declared on the nullable type, so a null receiver, like any class without its own branch, falls
 * to the else branch and yields the unknown label.
 */
val AssetClass?.translate: String
    /**
     * The getter is composable because stringResource reads the current configuration's resources,
     * so this label can only be read during composition.
     */
    @Composable
    get() = when (this) {
            AssetClass.Allocation -> stringResource(id = R.string.vestwell_asset_class_allocation)
            AssetClass.InternationalEquity -> stringResource(id = R.string.vestwell_asset_class_international_equity)
            AssetClass.MoneyMarket -> stringResource(id = R.string.vestwell_asset_class_money_market)
            AssetClass.Alternative -> stringResource(id = R.string.vestwell_asset_class_alternative)
            AssetClass.Commodities -> stringResource(id = R.string.vestwell_asset_class_commodities)
            AssetClass.MunicipalBond -> stringResource(id = R.string.vestwell_asset_class_municipal_bond)
            AssetClass.SectorEquity -> stringResource(id = R.string.vestwell_asset_class_sector_equity)
            AssetClass.TaxableBond -> stringResource(id = R.string.vestwell_asset_class_taxable_bond)
            AssetClass.USEquity -> stringResource(id = R.string.vestwell_asset_class_us_equity)
            AssetClass.NontraditionalEquity -> stringResource(id = R.string.vestwell_asset_class_nontraditional_equity)
            AssetClass.Miscellaneous -> stringResource(id = R.string.vestwell_asset_class_miscellaneous)
            else -> stringResource(id = R.string.vestwell_asset_class_unknown)
        }
