/*
 * Shows the in-app review feedback screen by resolving a screen provider from a Koin scope and
 * passing it the navigator, with a fixed text label as its content.
 */
package com.brivivio.zalratra.inappreviewimpl.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.inappreview.presentation.InAppReviewScreenProvider
import org.koin.core.scope.Scope

@Composable
internal fun InAppReviewFeedbackScreen(
    navigator: ScreenNavigator
) {
    // Resolve from the user session scope when the provider class is session scoped, otherwise from the global scope.
    val targetScope: Scope =
        if (InAppReviewScreenProvider::class is UserSessionScope) {
            Injector.getUserSessionScope()
        } else {
            Injector.getGlobalScope()
        }

    val inAppReviewFeedbackScreenContentProvider =
        remember(null, targetScope) {
            targetScope.get<InAppReviewScreenProvider>()
        }

    inAppReviewFeedbackScreenContentProvider.SubmitFeedbackScreen(
        navigator = navigator as BasicNavigator,
        enabled = true,
        content = { Text(text = "IAR") },
    )
}
