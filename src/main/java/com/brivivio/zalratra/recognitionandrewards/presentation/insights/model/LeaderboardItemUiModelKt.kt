/*
 * Builds a LeaderboardItemUiModel from a domain LeaderboardModel by copying rank, counts and
 * person, so the formatted count strings take their defaults.
 */
@file:JvmName("LeaderboardItemUiModelKt")

package com.brivivio.zalratra.recognitionandrewards.presentation.insights.model

import com.brivivio.zalratra.recognitionandrewards.domain.model.LeaderboardModel

fun LeaderboardModel.toUi() = LeaderboardItemUiModel(
    rank = rank,
    givenCount = givenCount,
    receivedCount = receivedCount,
    person = person,
)
