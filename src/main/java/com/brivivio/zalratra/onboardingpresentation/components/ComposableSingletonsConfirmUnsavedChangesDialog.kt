package com.brivivio.zalratra.onboardingpresentation.components

import androidx.compose.runtime.Composable

/**
 * Sample composable lambda showing the ConfirmUnsavedChangesDialog with empty callbacks.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsConfirmUnsavedChangesDialogKt {
    val lambda1312529312: @Composable () -> Unit =
        @Composable {
            // Both callbacks do nothing, so neither choice changes anything here.
            ConfirmUnsavedChangesDialog(onConfirm = {}, onDismiss = {})
        }
}
