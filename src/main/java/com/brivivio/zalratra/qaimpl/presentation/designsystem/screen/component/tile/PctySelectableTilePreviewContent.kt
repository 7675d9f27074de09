/*
 * Builds the editing panel for a selectable tile preview, next to an internal entry point that
 * draws a PreviewCard. Properties holds no state of its own: it receives each tile setting as a
 * value paired with an onXChange callback, renders an editor for it, and forwards edits back. A
 * group of dropdowns sits in one PreviewPropertiesRow, and text fields follow below it. Several
 * boolean settings decide which of the other editors are composed at all.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.tile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.zest.components.tile.PctySelectableTileControl
import com.brivivio.zalratra.designsystem.zest.components.tile.base.PctyTileFieldMessage
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewBooleanDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconProperties
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow

/**
 * Internal entry point; what it shows comes from PreviewCard, because the content lambda it passes
 * is empty.
 */
@Composable
internal fun PctySelectableTilePreviewContent() {

    PreviewCard {

    }
}

/**
 * Every editor is controlled: it displays the passed value and only reports edits through its
 * callback. A dropdown choice or typed character appears only after the caller stores it and
 * recomposes with the new value.
 */
@Composable
private fun Properties(
    artWork: Boolean,
    control: Boolean,
    controlType: PctySelectableTileControl.Type,
    controlPosition: PctySelectableTileControl.Position,
    iconConfig: PreviewIconPropertiesConfig<PreviewIconPropertiesSize>,
    firstText: String,
    secondText: String,
    thirdText: String,
    critical: Boolean,
    fieldMessage: Boolean,
    fieldMessageText: String,
    fieldMessageState: PctyTileFieldMessage.State,
    footerContent: Boolean,
    footerTitle: String,
    footerText: String,
    onArtWorkChange: (Boolean) -> Unit,
    onControlChange: (Boolean) -> Unit,
    onControlTypeChange: (PctySelectableTileControl.Type) -> Unit,
    onControlPositionChange: (PctySelectableTileControl.Position) -> Unit,
    onIconConfigChange: (PreviewIconPropertiesConfig<PreviewIconPropertiesSize>) -> Unit,
    onFirstTextChange: (String) -> Unit,
    onSecondTextChange: (String) -> Unit,
    onThirdTextChange: (String) -> Unit,
    onCriticalChange: (Boolean) -> Unit,
    onFieldMessageChange: (Boolean) -> Unit,
    onFieldMessageTextChange: (String) -> Unit,
    onFieldMessageStateChange: (PctyTileFieldMessage.State) -> Unit,
    onFooterChange: (Boolean) -> Unit,
    onFooterTitleChange: (String) -> Unit,
    onFooterTextChange: (String) -> Unit,
) {
    // The spacing between the dropdown row and each text field comes from the theme's space_lg,
    // not from a fixed size.
    androidx.compose.foundation.layout.Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
        horizontalAlignment = Alignment.Start,
    ) {
        // The five boolean dropdowns come first and are always present. Dropdowns that depend on
        // them are added after them, so the toggles keep their place when optional editors appear
        // or vanish.
        PreviewPropertiesRow {
            PreviewBooleanDropdown(
                label = "Art Work",
                value = artWork,
                onValueChange = onArtWorkChange,
            )

            PreviewBooleanDropdown(
                label = "Control",
                value = control,
                onValueChange = onControlChange,
            )

            PreviewBooleanDropdown(
                label = "Critical",
                value = critical,
                onValueChange = onCriticalChange,
            )

            PreviewBooleanDropdown(
                label = "Field Message",
                value = fieldMessage,
                onValueChange = onFieldMessageChange,
            )

            PreviewBooleanDropdown(
                label = "Footer Content",
                value = footerContent,
                onValueChange = onFooterChange,
            )

            // Type and position are shown only while control is true. Their values live with the
            // caller, so if control goes from true to false and back, the earlier choices come
            // back unchanged.
            if (control) {
                PreviewEnumDropdown(
                    label = "Control Type",
                    value = controlType,
                    onValueChange = onControlTypeChange,
                )

                PreviewEnumDropdown(
                    label = "Control Position",
                    value = controlPosition,
                    onValueChange = onControlPositionChange,
                )
            }

            // The icon size and config editor is composed only when artWork is true; otherwise
            // iconConfig is neither shown nor edited here.
            if (artWork) {
                PreviewIconProperties(
                    config = iconConfig,
                    onConfigChange = onIconConfigChange,
                )
            }

            // This state dropdown and the message text field further down both depend on
            // fieldMessage. If it is false, neither is composed, yet the caller still holds their
            // last values.
            if (fieldMessage) {
                PreviewEnumDropdown(
                    label = "Field Message State",
                    value = fieldMessageState,
                    onValueChange = onFieldMessageStateChange,
                )
            }
        }

        // The three main text fields are always composed at full width, whatever the toggles say,
        // so they can be edited in every combination.
        TextField(
            value = firstText,
            onValueChange = onFirstTextChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(text = "First Text") },
        )

        TextField(
            value = secondText,
            onValueChange = onSecondTextChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(text = "Second Text") },
        )

        TextField(
            value = thirdText,
            onValueChange = onThirdTextChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(text = "Third Text") },
        )

        // This is the second half of the field message editors. For example, with fieldMessage
        // true the state dropdown appears in the row above and this field appears here, and with
        // fieldMessage false both are gone.
        if (fieldMessage) {
            TextField(
                value = fieldMessageText,
                onValueChange = onFieldMessageTextChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(text = "Field Message Text") },
            )
        }

        // footerContent controls the title and the text together, so the footer can never be
        // edited only in part.
        if (footerContent) {
            TextField(
                value = footerTitle,
                onValueChange = onFooterTitleChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(text = "Footer Title") },
            )

            TextField(
                value = footerText,
                onValueChange = onFooterTextChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(text = "Footer Text") },
            )
        }
    }
}
