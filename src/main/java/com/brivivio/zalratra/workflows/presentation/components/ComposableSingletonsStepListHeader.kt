/*
 * Keeps one composable lambda that renders StepListHeader with a plain title and the step number
 * 30.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$StepListHeaderKt` {
    internal val `lambda$_164038936`: @Composable () -> Unit = {
        StepListHeader(headingTitle = "Title", stepNumber = 30)
    }
}
