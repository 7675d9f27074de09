/*
 * Holds the detail screen's handlers for going back, loading further items and pull-to-refresh.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

internal class RewardsDetailScreenCallbacks(
    val onBackButtonClick: () -> Unit,
    val onLoadMoreItems: () -> Unit,
    val onPullRefresh: () -> Unit,
)
