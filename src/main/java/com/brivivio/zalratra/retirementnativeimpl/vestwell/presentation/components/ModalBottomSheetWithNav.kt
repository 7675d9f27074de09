/*
 * Shows caller content in a fully expanded modal bottom sheet, under a title bar that displays the
 * given title. When the sheet asks to close, it calls onDismiss, and the caller must then stop
 * composing this sheet for it to go away.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText

@Composable
fun ModalFilterSheetWithNav(
    title: String,
    onDismiss: () -> Unit,
    content: @Composable () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = MaterialTheme.colors.surface,
    ) {
        // The Column places the title bar first, so it always sits above the content.
        Column {
            PctyTitleBar(
                text = PctyTitleBarText.Title(text = title),
            )
            content()
        }
    }
}
