package com.brivivio.zalratra.corepresentation.screens.networklogs

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent

/**
 * Each composable lambda is stored once in this object, so every recomposition reuses the same
 * instance instead of allocating a new one.
 */
object ComposableSingletons {
    // Top bar title of the log detail screen.
    internal val logDetailTitleLabel: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarTextLabel(
            stringResource(R.string.debug_log_detail_title),
            color = MaterialTheme.colors.surface,
        )
    }
}
