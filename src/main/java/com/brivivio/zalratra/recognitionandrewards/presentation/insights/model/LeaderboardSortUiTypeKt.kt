/*
 * Maps sort options one to one between the UI and domain enums, and gives the opposite option for
 * a UI sort. Each when is exhaustive, so a new enum constant will not compile until every mapping
 * handles it.
 */
@file:JvmName("LeaderboardSortUiTypeKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.insights.model

import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardSortType

fun LeaderboardSortUiType.toDomain(): LeaderboardSortType = when (this) {
    LeaderboardSortUiType.Received -> LeaderboardSortType.Received
    LeaderboardSortUiType.Given -> LeaderboardSortType.Given
}

fun LeaderboardSortType.toUi(): LeaderboardSortUiType = when (this) {
    LeaderboardSortType.Received -> LeaderboardSortUiType.Received
    LeaderboardSortType.Given -> LeaderboardSortUiType.Given
}

/**
 * Swaps the two options, e.g. Received.toggled is Given and Given.toggled is Received.
 */
val LeaderboardSortUiType.toggled: LeaderboardSortUiType
    get() = when (this) {
        LeaderboardSortUiType.Received -> LeaderboardSortUiType.Given
        LeaderboardSortUiType.Given -> LeaderboardSortUiType.Received
    }
