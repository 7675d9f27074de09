/*
 * Holds four preview lambdas. Each one builds a fixed LatestRecognitionsUiState and renders
 * PctyRecentRecognitionCard with it, covering one item, two items and two empty lists. The states
 * differ only in the recognitions list, expanded and hasCoachRecognition, and employeeId stays 2
 * throughout. Every card callback is an empty lambda, so taps in a preview do nothing. The two
 * empty-list previews wrap the card in a Box with space_xl vertical padding.
 */
package com.brivivio.zalratra.homeimpl.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.homeimpl.domain.model.LatestRecognitionsUiState
import com.brivivio.zalratra.homeimpl.domain.model.RecognitionAndRewardsItemModel
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * Shows a single expanded item with hasCoachRecognition true. The two trailing model arguments are
 * passed positionally as null after the named ones, which Kotlin accepts because every named
 * argument sits in its declared position.
 */
internal val previewSingleRecognition: @Composable () -> Unit = {
    val recognition = LatestRecognitionsUiState(
        employeeId = 2,
        expanded = true,
        recognitions = persistentListOf(
            RecognitionAndRewardsItemModel(
                id = "id",
                title = "Rebecca recognized you with Helping Hand",
                message = "Thanks for helping me out with the presentation last week!",
                authorInitials = "JD",
                null,
                null
            )
        ),
        hasCoachRecognition = true
    )

    PctyRecentRecognitionCard(
        recentRecognitionsItemModel = recognition,
        onExpandButton = {},
        onRecentRecognitionItemClick = {},
        onSeeAllRecognitionsClick = {}
    )
}

/**
 * Builds the list mutably with repeat(2), which gives two identical items that share the id "id".
 * It then converts the list with toImmutableList before handing it to the state, and sets
 * hasCoachRecognition to false.
 */
internal val previewTwoRecognitions: @Composable () -> Unit = {
    val listRecognitions = mutableListOf<RecognitionAndRewardsItemModel>()
    repeat(2) {
        listRecognitions.add(
            RecognitionAndRewardsItemModel(
                id = "id",
                title = "Rebecca recognized you with Helping Hand",
                message = "Thanks for helping me out with the presentation last week!",
                authorInitials = "JD",
                null,
                null
            )
        )
    }
    val recognitionsList = listRecognitions.toImmutableList()
    val recognition = LatestRecognitionsUiState(
        employeeId = 2,
        expanded = true,
        recognitions = recognitionsList,
        hasCoachRecognition = false
    )

    PctyRecentRecognitionCard(
        recentRecognitionsItemModel = recognition,
        onExpandButton = {},
        onRecentRecognitionItemClick = {},
        onSeeAllRecognitionsClick = {}
    )
}

internal val previewEmptyRecognitions: @Composable () -> Unit = {
    Box(modifier = Modifier.padding(vertical = spacing.space_xl)) {
        // Uses an empty list with expanded false and hasCoachRecognition true.
        // previewNoRecognitions repeats this with the flag set to false, so the pair differs only
        // in that flag.
        val recognitionList = persistentListOf<RecognitionAndRewardsItemModel>()
        val recognition = LatestRecognitionsUiState(
            employeeId = 2,
            expanded = false,
            recognitions = recognitionList,
            hasCoachRecognition = true
        )

        PctyRecentRecognitionCard(
            recentRecognitionsItemModel = recognition,
            onExpandButton = {},
            onRecentRecognitionItemClick = {},
            onSeeAllRecognitionsClick = {}
        )
    }
}

internal val previewNoRecognitions: @Composable () -> Unit = {
    Box(modifier = Modifier.padding(vertical = spacing.space_xl)) {
        val recognitionsList =
            persistentListOf<RecognitionAndRewardsItemModel>()
        val recognition = LatestRecognitionsUiState(
            employeeId = 2,
            expanded = false,
            recognitions = recognitionsList,
            hasCoachRecognition = false
        )

        PctyRecentRecognitionCard(
            recentRecognitionsItemModel = recognition,
            onExpandButton = {},
            onRecentRecognitionItemClick = {},
            onSeeAllRecognitionsClick = {}
        )
    }
}
