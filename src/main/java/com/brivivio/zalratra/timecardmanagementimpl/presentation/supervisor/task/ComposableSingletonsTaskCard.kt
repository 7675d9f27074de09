/*
 * Holds two ready-made composable lambdas, each rendering TaskCard for one Task variant with fixed
 * counts and an empty second lambda argument.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.task

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTaskCard {
    val correctionsTaskCard: @Composable () -> Unit = {
        TaskCard(
            Task.Corrections(7, 12),
            {},
        )
    }

    val errorsTaskCard: @Composable () -> Unit = {
        TaskCard(
            Task.Errors(5, 10),
            {},
        )
    }
}
