package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list

import com.brivivio.zalratra.coredomain.model.formatByLocale
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.Investment
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list.InvestmentsViewModel.InvestmentUiState
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.utils.percentageFormat

/**
 * Maps a domain investment to display strings. Money always shows at least two fraction digits, so
 * a whole amount like 5 gets ".00" in the locale's format.
 */
internal fun Investment.toUiState(): InvestmentUiState =
    InvestmentUiState(
        id = id,
        percentage = allocationPercentage.percentageFormat(),
        valueMoney = positionMoney.formatByLocale(configure = { minimumFractionDigits = 2 }),
        name = tickerName,
        ticker = ticker,
    )
