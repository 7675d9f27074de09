/*
 * Builds an interactive form for editing a tile preview's settings. The public composable keeps
 * every setting in remembered state and passes each value, with a lambda that writes it, down to
 * the private Properties form. Properties draws an alignment picker first. It then shows only the
 * content toggles and icon pickers that suit the chosen alignment, followed by three text fields.
 * Each edit goes up through its callback and updates state in the outer composable, and
 * recomposition then redraws the form with the new value.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.tile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewZestIconsDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

@Composable
fun PctyTilePreviewContent() {
    // Starts on LeftAligned, so the leading and trailing controls show on first display and the
    // Top Content control stays hidden until Centered is picked.
    var alignment by remember { mutableStateOf(TileAlignment.LeftAligned) }

    var title by remember { mutableStateOf("Large Title") }
    var subtitle by remember {
        mutableStateOf("Subtitle is to go here")
    }
    var description by remember {
        mutableStateOf("Body 1 is to go below this")
    }

    // Leading content starts switched on, so its icon picker is visible at first display, while
    // trailing and top start switched off with their pickers hidden.
    var leading by remember { mutableStateOf(true) }
    // Each icon slot has its own state, so a pick in one slot never changes the others. All three
    // start on Home.
    var leadingIcon by remember { mutableStateOf(PreviewZestIcon.Home) }
    var trailing by remember { mutableStateOf(false) }
    var trailingIcon by remember { mutableStateOf(PreviewZestIcon.Home) }

    // These two values only drive controls while alignment is Centered. Switching to another
    // alignment keeps them in state, so they come back unchanged when Centered is picked again.
    var top by remember { mutableStateOf(false) }
    var topIcon by remember { mutableStateOf(PreviewZestIcon.Home) }

    // The same theme spacing value pads all four sides of the card's content.
    val paddingValues = PaddingValues(spacing.space_xl)
    PreviewCard {
        Column(
            modifier = Modifier.padding(paddingValues),
            verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
            horizontalAlignment = Alignment.Start
        ) {
            // Properties holds no state of its own. Each change lambda writes exactly one of the
            // remembered vars above, and that write is what makes the form show the new value on
            // the next recomposition.
            Properties(
                title = title,
                subtitle = subtitle,
                description = description,
                alignment = alignment,
                leading = leading,
                trailing = trailing,
                top = top,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                topIcon = topIcon,
                onTitleChange = {
                    title = it
                },
                onSubtitleChange = {
                    subtitle = it
                },
                onDescriptionChange = {
                    description = it
                },
                onAlignmentChange = {
                    alignment = it
                },
                onTopChange = {
                    top = it
                },
                onTopIconChange = {
                    topIcon = it
                },
                onLeadingChange = {
                    leading = it
                },
                onLeadingIconChange = {
                    leadingIcon = it
                },
                onTrailingChange = {
                    trailing = it
                },
                onTrailingIconChange = {
                    trailingIcon = it
                }
            )
        }
    }
}

/**
 * Stateless form: every control reads its value from a parameter and reports edits only through
 * the matching callback, so nothing changes on screen unless the caller writes the new value back.
 */
@Composable
private fun Properties(
    title: String,
    subtitle: String,
    description: String,
    alignment: TileAlignment,
    leading: Boolean,
    trailing: Boolean,
    top: Boolean,
    leadingIcon: PreviewZestIcon,
    trailingIcon: PreviewZestIcon,
    topIcon: PreviewZestIcon,
    onTitleChange: (String) -> Unit,
    onSubtitleChange: (String) -> Unit,
    onDescriptionChange: (String) -> Unit,
    onAlignmentChange: (TileAlignment) -> Unit,
    onLeadingChange: (Boolean) -> Unit,
    onTrailingChange: (Boolean) -> Unit,
    onTopChange: (Boolean) -> Unit,
    onLeadingIconChange: (PreviewZestIcon) -> Unit,
    onTrailingIconChange: (PreviewZestIcon) -> Unit,
    onTopIconChange: (PreviewZestIcon) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        horizontalAlignment = Alignment.Start
    ) {
        PreviewPropertiesRow {
            PreviewEnumDropdown(
                value = alignment,
                onValueChange = onAlignmentChange,
                label = "Alignment"
            )
            // The two alignment checks cannot both pass, so each alignment shows its own set of
            // controls. Any other TileAlignment value would show only the alignment dropdown.
            if (alignment == TileAlignment.LeftAligned) {
                PreviewBooleanDropdown(
                    label = "Leading Content",
                    value = leading,
                    onValueChange = onLeadingChange
                )
                PreviewBooleanDropdown(
                    label = "Trailing Content",
                    value = trailing,
                    onValueChange = onTrailingChange
                )
                // An icon picker appears only while its toggle is on. Turning the toggle off hides
                // the picker but keeps leadingIcon in state, so the earlier pick returns when the
                // toggle is switched back on.
                if (leading) {
                    PreviewZestIconsDropdown(
                        selectedValue = leadingIcon,
                        onValueChange = onLeadingIconChange
                    )
                }
                if (trailing) {
                    PreviewZestIconsDropdown(
                        selectedValue = trailingIcon,
                        onValueChange = onTrailingIconChange
                    )
                }
            }

            if (alignment == TileAlignment.Centered) {
                PreviewBooleanDropdown(
                    label = "Top Content",
                    value = top,
                    onValueChange = onTopChange
                )
                // The top icon picker follows the same rule as leading and trailing: it shows only
                // while top is true, and topIcon keeps its value while the picker is hidden.
                if (top) {
                    PreviewZestIconsDropdown(
                        selectedValue = topIcon,
                        onValueChange = onTopIconChange
                    )
                }
            }

        }
        // The text fields sit outside PreviewPropertiesRow and show for every alignment. Each
        // keystroke goes through onTitleChange into the title state and comes back as value.
        // Without that round trip, the field would keep showing the old text.
        TextField(
            value = title,
            onValueChange = onTitleChange,
            label = { Text(text = "Title") },
            modifier = Modifier.fillMaxWidth()
        )
        TextField(
            value = subtitle,
            onValueChange = onSubtitleChange,
            label = { Text(text = "Subtitle") },
            modifier = Modifier.fillMaxWidth()
        )
        TextField(
            value = description,
            onValueChange = onDescriptionChange,
            label = { Text(text = "Description") },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
