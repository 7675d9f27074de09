package com.brivivio.zalratra.recognitionandrewards.presentation

private const val RNR = "recognition_and_rewards"
/**
 * This resolves to "recognition_and_rewards.page.insights", and every page ID shares the RNR
 * prefix.
 */
private const val INSIGHTS_PAGE = "$RNR.page.insights"
private const val REWARDS_PAGE = "$RNR.page.rewards"
