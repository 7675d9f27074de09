package com.brivivio.zalratra.retirementimpl.presentation.screen.contributionhistory

/**
 * Converts [ContributionHistoryNavArgs] to [ContributionHistoryViewModel.Parameters].
 */
internal fun ContributionHistoryNavArgs.toParameters(): ContributionHistoryViewModel.Parameters =
    ContributionHistoryViewModel.Parameters(
        isYearToDateFilterSelected,
        year,
    )
