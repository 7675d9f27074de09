/*
 * Feeds the Boolean values true, then false, to Compose previews, producing one preview per value.
 */
package com.brivivio.zalratra.tasksimpl.presentation

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

internal class PreviewSupervisorProvider : CollectionPreviewParameterProvider<Boolean>(
    listOf(
        true,
        false,
    ),
)
