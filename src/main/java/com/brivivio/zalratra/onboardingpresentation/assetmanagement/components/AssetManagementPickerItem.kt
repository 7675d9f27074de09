/*
 * Draws one tappable picker row: a bordered, elevated card whose fill and border colors follow the
 * enabled, selected and error flags, holding three caller-supplied slots in a row, with an
 * optional caption below. The caller owns the selection state and passes it back in as flags. The
 * item only reports taps through onClick. The caption is given to PctyAnimatedNullableVisibility,
 * keyed on the nullable label, and shares the error flag with the border.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue100
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderActive
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite800
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextError
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyElevation
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun AssetManagementPickerItem(
    selected: Boolean,
    enabled: Boolean,
    hasError: Boolean,
    leadingContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
    trailingContent: @Composable () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = enabled, onClick = onClick),
            shape = MaterialTheme.shapes.medium,
            color = when {
                // The order of these cases sets the fill. Disabled wins over selected, so an item
                // that is disabled and selected gets graphite400, not blue100.
                enabled.not() -> legacyGraphite400
                selected -> legacyBlue100
                else -> legacyWhite
            },
            contentColor = legacyTextDark,
            border = BorderStroke(
                width = borders.weight.default,
                color = when {
                    // The error check comes before the enabled check. So a disabled item with an
                    // error keeps a red border over its graphite400 fill, and an error always
                    // shows on the outline whatever the other flags are.
                    hasError -> legacyErrorRed
                    enabled.not() -> legacyGraphite800
                    selected -> legacyBorderActive
                    else -> legacyBorderInactive
                }
            ),
            elevation = LegacyElevation.default1,
        ) {
            Row(
                modifier = Modifier.padding(spacing.space_xl),
                horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                leadingContent()
                Box(
                    modifier = Modifier.weight(1f)
                ) {
                    content()
                }
                trailingContent()
            }
        }
        PctyAnimatedNullableVisibility(target = label) {
            Text(
                modifier = Modifier.padding(top = spacing.space_xs),
                text = it,
                color = if (hasError) legacyTextError else LocalContentColor.current,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
