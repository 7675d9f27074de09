/*
 * Provides a fixed loaded state for composable previews, so the detail screen can be drawn without
 * a repository or view model.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.detail

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.AssetClass
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.utils.percentageFormat
import java.math.BigDecimal

@IgnoreByKover
internal object PreviewData {
  /**
   * Every field except expenses is a literal string, while expenses goes through the same
   * percentage formatter that the view model uses.
   */
  val dummyLoadedState = InvestmentDetailViewModel.UiState.Loaded(
    allocation = "40",
    position = "$223.24",
    expenses = BigDecimal("0.03").percentageFormat(),
    assetClass = AssetClass.USEquity,
    ticker = "VGT",
    tickerName = "Vanguard Information Technology ETF"
  )
}
