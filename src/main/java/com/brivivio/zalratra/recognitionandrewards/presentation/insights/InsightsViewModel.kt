package com.brivivio.zalratra.recognitionandrewards.presentation.insights

/**
 * Most leaderboard items to keep, three here.
 */
private const val LEADERBOARD_ITEM_LIMIT = 3
