/*
 * Shows an interactive preview of PctyRadioButton in which two dropdowns set the button's selected
 * and disabled inputs. Each dropdown writes to a saveable boolean, and each change recomposes the
 * button with the new values.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.pctyradiobutton

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.radio.PctyRadioButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow

@Composable
fun PctyRadioButtonPreviewContent() {
    // rememberSaveable keeps both flags across configuration changes; both start false, so the
    // button first appears unselected and enabled.
    var selected by rememberSaveable { mutableStateOf(false) }
    var disabled by rememberSaveable { mutableStateOf(false) }
    PreviewCard {
        Column(Modifier.padding(spacing.space_lg)) {
            PreviewPropertiesRow {
                // Each callback stores the chosen value, which triggers recomposition of the
                // button below.
                PreviewBooleanDropdown("Selected", selected) { selected = it }
                PreviewBooleanDropdown("Disabled", disabled) { disabled = it }
            }
            // onClick does nothing, so tapping the button never changes its state; only the
            // Selected dropdown toggles it.
            PctyRadioButton(
                modifier = Modifier.padding(top = spacing.space_xl),
                selected = selected,
                onClick = {},
                disabled = disabled,
            )
        }
    }
}

@Suppress("ktlint:standard:function-naming")
@Preview
@Composable
private fun PctyRadioButtonPreviewContentPreview() {
    // Wraps the content in LegacyBrivivioTheme so the IDE preview renders it with that theme
    // applied.
    LegacyBrivivioTheme {
        PctyRadioButtonPreviewContent()
    }
}
