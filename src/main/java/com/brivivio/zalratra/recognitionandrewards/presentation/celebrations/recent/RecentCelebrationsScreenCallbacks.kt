/*
 * Groups four handler lambdas, three taking nothing and one taking a CelebrationUiModel, into one
 * holder.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.celebrations.recent

private class RecentCelebrationsScreenCallbacks(
    val onBackButtonClick: () -> Unit,
    val onPullToRefresh: () -> Unit,
    val onLoadMoreItems: () -> Unit,
    val onCelebrationItemClick: (CelebrationUiModel) -> Unit,
)
