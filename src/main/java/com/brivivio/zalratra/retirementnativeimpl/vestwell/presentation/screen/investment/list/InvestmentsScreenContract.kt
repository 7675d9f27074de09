/*
 * Declares eight callbacks, none returning a value, through which an investments list reports user
 * actions, from navigation and refresh to picking asset-class filters.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list

import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.AssetClass

public interface InvestmentsScreenContract {
  fun onNavigateBack(): Unit

  fun onInvestmentClick(investmentId: String): Unit

  fun onRetryClick(): Unit

  fun onRefresh(): Unit

  fun onDismissBottomSheet(): Unit

  fun onAssetClassFilterClick(): Unit

  fun onAssetClassFilterResult(classes: List<AssetClass>): Unit

  fun onManageMenuItemClick(): Unit
}
