/*
 * Shows a small tertiary button labelled with the pluralised conditional-path count and passes
 * taps straight to the caller's onClick, while a private preview renders it with one path inside
 * the legacy theme.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import com.brivivio.zalratra.base.environment.isQaRedesignBuild
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R

@Composable
fun ConditionalPathLabelListCell(
    conditionalPaths: Int,
    onClick: () -> Unit,
) {
    PctyButton(
        text = pluralStringResource(
            R.plurals.conditional_paths,
            conditionalPaths,
            conditionalPaths,
        ),
        type = PctyButtonType.Common.Tertiary,
        onClick = onClick,
        modifier = Modifier.padding(
            start = if (isQaRedesignBuild()) spacing.space_none else spacing.space_md,
            top = spacing.space_xs,
            bottom = spacing.space_xs,
        ),
        size = PctyButtonSize.Small,
    )
}

@Composable
private fun ConditionalPathLabelListCellPreview() {
    LegacyBrivivioTheme {
        ConditionalPathLabelListCell(conditionalPaths = 1) {}
    }
}
