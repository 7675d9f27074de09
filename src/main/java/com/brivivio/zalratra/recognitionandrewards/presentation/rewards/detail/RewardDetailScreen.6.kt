package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.utils.transformation.DollarPrefixVisualTransformation
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail.RewardDetailViewModel.UiState
import kotlinx.coroutines.launch

// Lays out the custom-value input or the picker, then the error or balance text,
// and requests focus and scrolls into view when an error is present.
@Composable
private fun AmountSection(
    detail: UiState.Detail,
    onPickerSelected: (String) -> Unit,
    onCustomValueChange: (String) -> Unit,
    onAmountFocus: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both requesters are remembered so the effect below targets the same instances the modifiers
    // were given.
    val focusRequester = remember { FocusRequester() }
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = modifier
            .bringIntoViewRequester(bringIntoViewRequester)
            .onFocusChanged { focusState ->
                if (focusState.hasFocus) {
                    // hasFocus, unlike isFocused, is also true when a child such as the input
                    // holds focus. bringIntoView suspends, so it needs this scope.
                    coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
                }
            },
        verticalArrangement = Arrangement.spacedBy(spacing.space_xs),
        horizontalAlignment = Alignment.Start,
    ) {
        // This is read once so the input's error state, the footnote and the effect all see the
        // same value.
        val error = detail.amount.error

        when (val amount = detail.amount) {
            is UiState.Detail.Amount.CustomValue -> {
                // The dollar prefix applies only when a value exists, so an empty field shows just
                // the hint. The focus callback is remembered per onAmountFocus and fires on
                // gaining focus, not on losing it.
                PctyInputText(
                    modifier = Modifier
                        .padding(horizontal = spacing.space_xl)
                        .focusRequester(focusRequester),
                    label = stringResource(R.string.rnr_reward_detail_section_label_amount),
                    value = amount.value?.toString() ?: "",
                    onValueChange = onCustomValueChange,
                    hint = detail.inputHintMessage.asString(),
                    isEnabled = detail.inputEnabled,
                    isError = error != null,
                    visualTransformation = amount.value
                        ?.let { DollarPrefixVisualTransformation }
                        ?: VisualTransformation.None,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    onFocusChanged = remember(onAmountFocus) {
                        { focusState: FocusState ->
                            if (focusState.isFocused) onAmountFocus()
                        }
                    },
                )
            }

            is UiState.Detail.Amount.Picker -> {
                HorizontalPicker(
                    stringResource(R.string.rnr_reward_detail_section_label_select_amount),
                    amount,
                    onPickerSelected,
                )
            }
        }

        when {
            // The error takes precedence, so the remaining-balance message is hidden whenever an
            // error is shown.
            error != null -> {
                Text(
                    text = error.asString(),
                    modifier = Modifier.padding(horizontal = spacing.space_xl),
                    color = legacyErrorRed,
                    style = legacyFootnoteRegular,
                )
            }

            detail.remainingBalanceMessage != null -> {
                Text(
                    text = detail.remainingBalanceMessage.asString(),
                    modifier = Modifier.padding(horizontal = spacing.space_xl),
                    color = legacyTextDark,
                    style = legacyFootnoteRegular,
                )
            }
        }

        // Keyed on the error, so this reruns only when the error changes. Clearing it to null does
        // nothing, and a repeated identical error does not refocus.
        LaunchedEffect(error) {
            error?.let {
                // only request focus for custom value field
                if (detail.amount is UiState.Detail.Amount.CustomValue) {
                    // The requester is attached only to the custom-value input. Requesting focus
                    // while the picker is shown would hit an unattached FocusRequester, which
                    // Compose rejects.
                    focusRequester.requestFocus()
                }
                bringIntoViewRequester.bringIntoView()
            }
        }
    }
}
