/*
 * Builds a full-height sheet where the user edits one block of text and then submits or dismisses
 * it. From top to bottom it shows a title bar with a close action, an optional error banner, a
 * height-capped text area that is asked to take focus on entry, and a bottom bar with cancel and
 * submit buttons. The caller owns all state: the text, the enabled flag and the banner flags come
 * in as parameters, and every edit or click goes back out through a callback. One flag, isEnabled,
 * locks both the text area and the submit button together.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.corepresentation.components.PctyAutofocusDelay
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyInputTextAreaWithCursorInitiallyAtTheEnd
import com.brivivio.zalratra.corepresentation.components.PctyInputTextAreaWithCursorInitiallyAtTheEndDefaults
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Stateless composable: the shown text changes only when the caller feeds the new value from
 * onTextChange back in as text. maxLength defaults to 2000 and is handed to the text area, and
 * cancelButtonText defaults to the shared cancel string resource.
 */
@Composable
fun TextInputSheet(
    text: String,
    topBarLabel: String,
    primaryButtonText: String,
    textFieldLabel: AnnotatedString,
    isEnabled: Boolean,
    isBannerVisible: Boolean,
    bannerText: String?,
    supportingText: String?,
    onTextChange: (String) -> Unit,
    onCloseClick: () -> Unit,
    onCancelClick: () -> Unit,
    onSubmitClick: () -> Unit,
    modifier: Modifier = Modifier,
    cancelButtonText: String = stringResource(R.string.cancel),
    singleLine: Boolean = false,
    maxLength: Int = 2000,
) {
    Column(
        modifier = modifier.background(color = MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // remember keeps one FocusRequester across recompositions, so the autofocus call and the
        // text field's focusRequester modifier always refer to the same instance.
        val focusRequester = remember { FocusRequester() }
        // Handed the same requester that is attached to the text field below, together with a
        // delay named for a medium-length animation.
        PctyAutofocus(
            focusRequester = focusRequester,
            delay = PctyAutofocusDelay.MediumLengthAnimation,
        )
        PctyTopBar(
            showDivider = true,
            labelContent = {
                PctyTopBarTextLabel(text = topBarLabel)
            },
            labelAlignment = Alignment.CenterStart,
            endAction = {
                PctyTopBarCloseButton(
                    onClick = onCloseClick,
                )
            },
        )
        // The banner appears only when isBannerVisible is true and bannerText is non-null; with
        // the flag on and a null text, the animated block has no content.
        AnimatedVisibility(visible = isBannerVisible) {
            if (bannerText != null) {
                PctyBanner(
                    leadingIcon = painterResource(id = DesignSystemR.drawable.ic_warning_circle),
                    message = bannerText,
                    backgroundColor = MaterialTheme.colors.error,
                    contentColor = MaterialTheme.colors.onError,
                )
            }
        }
        // The outer modifier applies horizontal padding, then bottom padding, then a 200dp height
        // cap, in that order. The focus requester goes on the inner field, not on the padded
        // container. The keyboard options copy the component defaults and change only
        // capitalization to sentence case.
        PctyInputTextAreaWithCursorInitiallyAtTheEnd(
            label = textFieldLabel,
            value = text,
            onValueChange = onTextChange,
            modifier = Modifier
                .padding(horizontal = spacing.space_xl)
                .padding(bottom = spacing.space_2xl)
                .heightIn(max = 200.dp),
            textFieldModifier = Modifier.focusRequester(focusRequester),
            // Lets the text area shrink so the bottom bar stays visible
            decoratorModifier = Modifier.weight(1f, fill = false),
            supportingText = supportingText,
            enabled = isEnabled,
            maxLength = maxLength,
            keyboardOptions = PctyInputTextAreaWithCursorInitiallyAtTheEndDefaults.keyboardOptions.copy(
                capitalization = KeyboardCapitalization.Sentences,
            ),
        )

        PctyBottomBar(
            content = {
                Row(
                    modifier = Modifier
                        .padding(spacing.space_xl),
                    horizontalArrangement = Arrangement.spacedBy(spacing.space_lg),
                ) {
                    // Both buttons use weight 1f inside the padded row, so they split its width
                    // equally with a large gap between them. Cancel has no disabled state and can
                    // be clicked even when isEnabled is false.
                    PctyButton(
                        text = cancelButtonText,
                        type = PctyButtonType.Common.Default,
                        width = PctyButtonWidth.Fill,
                        modifier = Modifier.weight(1f),
                        onClick = onCancelClick,
                    )
                    // Submit is disabled whenever isEnabled is false, matching the locked text
                    // area, so nothing can be submitted while input is off.
                    PctyButton(
                        text = primaryButtonText,
                        type = PctyButtonType.Common.Primary,
                        width = PctyButtonWidth.Fill,
                        modifier = Modifier.weight(1f),
                        onClick = onSubmitClick,
                        isDisabled = !isEnabled,
                    )
                }
            },
        )
    }
}

/**
 * Renders the sheet in light and dark themes with sample strings. The banner stays hidden because
 * isBannerVisible is false, even though bannerText is set.
 */
@PreviewLightDark
@Composable
private fun TextInputSheetPreview() {
    LegacyBrivivioTheme {
        TextInputSheet(
            text = "Sample text input",
            topBarLabel = "Add comment",
            primaryButtonText = "Submit",
            textFieldLabel = buildAnnotatedString {
                append("Comment")
            },
            onTextChange = {},
            onCloseClick = {},
            onCancelClick = {},
            onSubmitClick = {},
            isEnabled = true,
            isBannerVisible = false,
            bannerText = "Banner text",
            supportingText = null,
        )
    }
}
