/*
 * Supplies previews with two Boolean values, true then false, so each preview renders once per
 * case.
 */
package com.brivivio.zalratra.homepresentation.screens.tasks

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class PreviewSupervisorProvider : CollectionPreviewParameterProvider<Boolean>(listOf(
    true, false
))
