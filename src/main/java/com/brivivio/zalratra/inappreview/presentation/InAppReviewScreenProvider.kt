/*
 * Composable contract for a feedback screen that takes a navigator, an enabled flag and nested
 * composable content to wrap.
 */
package com.brivivio.zalratra.inappreview.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator

interface InAppReviewScreenProvider {
    @Composable
    fun SubmitFeedbackScreen(navigator: BasicNavigator, enabled: Boolean, content: @Composable () -> Unit)
}
