/*
 * Holds composable lambdas as object values, so each lambda is created once and reused. The
 * preview lambda builds a UiState with three numbered placeholder providers and renders
 * TaxProviderScreenContent with empty callbacks. The close icon draws the design-system close
 * drawable and uses the shared close string as its content description.
 */
package com.brivivio.zalratra.w2impl.presentation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.w2api.domain.TaxProvider

object ComposableSingletons {
    internal val taxProviderScreenPreview: @Composable () -> Unit =
        {
            with(
                TaxProviderViewModel.UiState(
                    taxProviders =
                        List(3) {
                            // The index runs from 0 to 2, so the labels read 1 to 3.
                            TaxProvider(
                                name = "Tax Provider Name ${it + 1}",
                                logoUrl = "URL Placeholder ${it + 1}",
                                navigationUrl = "Navigation URL Placeholder ${it + 1}",
                            )
                        },
                ),
            ) {
                // The UiState comes from the with receiver, and the four empty lambdas make each
                // callback a no-op.
                TaxProviderScreenContent(
                    this@with,
                    {},
                    {},
                    {},
                    {},
                )
            }
        }

    internal val closeIcon: @Composable () -> Unit =
        {
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = stringResource(id = CorePresentationR.string.close),
            )
        }
}
