/*
 * Hides the sheet first, suspending until hiding finishes, and only then calls the dismiss
 * callback.
 */
package com.brivivio.zalratra.loginpresentation.login

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideBottomSheetAndDismiss(
    bottomSheetState: SheetState,
    dismissTestUserBottomSheet: () -> Unit
) {
    bottomSheetState.hide()
    dismissTestUserBottomSheet()
}
