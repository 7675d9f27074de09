/*
 * Renders one company row in a radio-style selection list: a full-width tappable surface holding a
 * title and subtitle, an optional default tag, and a trailing radio button. The caller owns the
 * selection state, and the row only reports taps through onClick, which the surface and the radio
 * button both invoke. A preview wraps the row in the legacy theme with local state that flips on
 * each tap.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation.selectable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.brivivio.zalratra.accountswitch.R
import com.brivivio.zalratra.corepresentation.components.LegacyPctyRadioButton
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyShapes
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Stateless: selected and isDefault come from the caller and are never changed here, so the caller
 * must update selected after onClick for the highlight to move.
 */
@Composable
fun SelectableCompany(
    title: String,
    subtitle: String,
    selected: Boolean,
    isDefault: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Passing selected and onClick to Surface makes the whole row tappable, and the semantics role
    // exposes it to accessibility services as a radio button. The background is legacyBlue100 only
    // when selected and is otherwise transparent, so the parent shows through.
    Surface(
        selected = selected,
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .semantics { role = Role.RadioButton },
        shape = LegacyShapes.medium,
        color = if (selected) legacyBlue100 else Color.Transparent,
        contentColor = legacyTextDark
    ) {
        // Only start padding is applied here, so the radio button sits at the end edge without end
        // padding from this row.
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = spacing.space_md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text and tag all the width left after the radio button, and the
            // vertical padding sits here so it does not also wrap the radio button.
            Row(
                modifier = Modifier.weight(1f).padding(vertical = spacing.space_md),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(spacing.space_sm)
            ) {
                // This column's own weight lets a long title or subtitle take the squeeze while
                // the tag keeps its natural width.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(spacing.space_xxs),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title,
                        style = legacyBody2Bold
                    )
                    Text(
                        text = subtitle,
                        style = legacyCaptionListItem
                    )
                }
                // The tag is shown only for the default company, and its text comes from a string
                // resource.
                if (isDefault) {
                    PctyTag(
                        title = stringResource(id = R.string.account_switch_default_label),
                        type = PctyTagType.NeutralLight
                    )
                }
            }
            // The radio button shares onClick with the Surface, so tapping either one calls the
            // same handler.
            LegacyPctyRadioButton(
                onClick = onClick,
                selected = selected
            )
        }
    }
}

@Composable
private fun SelectableCompanyPreview(
    @PreviewParameter(PreviewDataProvider::class)
    data: PreviewData
) {
    LegacyBrivivioTheme {
        // remember keeps the toggled value across recompositions of the preview, starting from the
        // provider's value.
        val selected = remember { mutableStateOf(data.selected) }
        // onClick flips the flag, so in an interactive preview each tap alternates between
        // selected and unselected.
        SelectableCompany(
            title = data.title,
            subtitle = data.subtitle,
            selected = selected.value,
            isDefault = data.default,
            onClick = { selected.value = !selected.value },
        )
    }
}
