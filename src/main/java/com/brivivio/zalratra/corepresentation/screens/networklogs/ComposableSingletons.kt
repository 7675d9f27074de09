/*
 * Keeps each composable lambda for the network logs screens in one object, so it is created once
 * and shared. The lambdas are the log detail title, an empty logs screen, an empty-content body, a
 * search placeholder and the logs title. Each numbered lambda is a private var built by
 * composableLambdaInstance and read only through its matching internal getter.
 */
package com.brivivio.zalratra.corepresentation.screens.networklogs

import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent

/**
 * Each composable lambda is stored once in this object, so every recomposition reuses the same
 * instance instead of allocating a new one.
 *
 * The casts from composableLambdaInstance to these function types cannot be checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletons {
    // Top bar title of the log detail screen.
    internal val logDetailTitleLabel: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            stringResource(R.string.debug_log_detail_title),
            color = MaterialTheme.colors.surface,
        )
    }

    /**
     * Built once when the object is initialized: composableLambdaInstance receives a fixed key and
     * false as its tracked flag, and the result is cast to the plain composable function type.
     */
    private var lambda1658344217: @Composable () -> Unit =
        composableLambdaInstance(-1658344217, false, @Composable {
            // Shows the logs screen with an empty list and a hidden search whose query is empty.
            // All six callbacks are no-ops, so any interaction in this instance has no effect.
            LogsScreenContent(
                LogsViewModel.UiState(
                    list = LogsViewModel.UiState.ListUiState.Empty,
                    search = LogsViewModel.UiState.SearchUiState("", isVisible = false),
                ),
                {},
                {},
                {},
                {},
                {},
                {},
            )
        }) as @Composable () -> Unit

    internal fun getLambda1658344217(): @Composable () -> Unit = lambda1658344217

    private var lambda520872822: @Composable () -> Unit =
        composableLambdaInstance(-520872822, false, @Composable {
            EmptyContent()
        }) as @Composable () -> Unit

    internal fun getLambda520872822(): @Composable () -> Unit = lambda520872822

    private var lambda196162285: @Composable () -> Unit =
        composableLambdaInstance(-196162285, false, @Composable {
            // A plain Text with no style or color set, so it takes whatever text style and color
            // surround it.
            Text(stringResource(R.string.debug_logs_search_placeholder))
        }) as @Composable () -> Unit

    internal fun getLambda196162285(): @Composable () -> Unit = lambda196162285

    private var lambda1390937288: @Composable PctyTopBarLabelContent.() -> Unit =
        composableLambdaInstance(1390937288, false, @Composable fun PctyTopBarLabelContent.() {
        // Unlike logDetailTitleLabel, which always uses the surface color, this title reads
        // LocalContentColor, so it follows the content color of the enclosing top bar.
        PctyTopBarTextLabel(text = stringResource(R.string.debug_logs_title), color = LocalContentColor.current)
    }) as @Composable PctyTopBarLabelContent.() -> Unit

    internal fun getLambda1390937288() = lambda1390937288
}
