/*
 * Places an optional error message above caller content in a top-start column. errorMessage is
 * passed as the target of PctyAnimatedNullableVisibility, whose block resolves it with asString()
 * into a full-width PctyInfoDisplay without the error container colour.
 */
package com.brivivio.zalratra.payrollimpl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.components.PctyInfoDisplay
import com.brivivio.zalratra.designsystem.utils.UiText

@Composable
internal fun PayrollContentWithErrorMessage(
    errorMessage: UiText?,
    content: @Composable () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PctyAnimatedNullableVisibility(
            target = errorMessage
        ) {
            PctyInfoDisplay(
                modifier = Modifier.fillMaxWidth(),
                enableErrorContainerColor = false,
                message = it.asString()
            )
        }

        // Called unconditionally after the message block, so content always renders, beneath any
        // message.
        content()
    }
}
