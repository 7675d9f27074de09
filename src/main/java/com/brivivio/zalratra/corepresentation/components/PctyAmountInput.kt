/*
 * Renders a money amount as large visible text, while an invisible, focus-capturing TextField
 * beneath it takes keyboard input. Each edit is filtered down to digits, plus at most one decimal
 * separator in decimal mode, and passed to onValueChange; the caller owns the amount and feeds it
 * back as formattedAmount. The visible Text reports its measured width, which sizes the hidden
 * field so both occupy the same area. The clear icon resets the amount by sending an empty string
 * through the same callback.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.utils.PastePreventingTextToolbarProvider
import com.brivivio.zalratra.corepresentation.utils.decimalSeparator
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctyAmountInput(
    formattedAmount: String,
    currencySymbol: String,
    isInErrorState: Boolean,
    bringIntoViewRequester: BringIntoViewRequester,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
    onConfirmAmountClick: () -> Unit,
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier,
    maxLength: Int = Int.MAX_VALUE,
    isEnabled: Boolean = true,
    isDecimal: Boolean = false
) {
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
    ) {
        // The colour is a composable lambda called twice, once for the symbol and once for the
        // amount, so each call creates its own animateColorAsState; both read the same inputs and
        // animate together. A blank amount takes the disabled colour even when isInErrorState is
        // true, because the when branches are checked in order.
        val textColor: @Composable () -> Color = {
            animateColorAsState(
                targetValue = when {
                    formattedAmount.isBlank() -> legacyTextDisabled
                    isInErrorState -> legacyErrorRed
                    else -> legacyTextDark
                },
                animationSpec = tween(300),
                label = "Error text color animation"
            ).value
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = currencySymbol,
                modifier = Modifier.padding(vertical = spacing.space_md),
                color = textColor(),
                style = MaterialTheme.typography.h5
            )

            // With fill = false the weight caps this Box at the remaining row width without
            // stretching it. The hidden field and the visible Text are stacked at TopStart, so
            // taps on the number land on the field.
            Box(modifier = Modifier.weight(1f, fill = false), contentAlignment = Alignment.TopStart) {
                // Holds the visible Text's width in pixels. It is 0 until the first layout pass
                // reports it, so the hidden field starts at zero width and is resized on the next
                // composition.
                var textWidth by remember {
                    mutableIntStateOf(0)
                }
                val density = LocalDensity.current

                FakeTextField(
                    s = formattedAmount,
                    maxLength = maxLength,
                    bringIntoViewRequester = bringIntoViewRequester,
                    focusRequester = focusRequester,
                    isEnabled = isEnabled,
                    isDecimal = isDecimal,
                    onValueChange = onValueChange,
                    onConfirmAmountClick = onConfirmAmountClick,
                    modifier = textFieldModifier.width(with(density) { textWidth.toDp() })
                )

                // A blank amount is displayed as "0". This placeholder is also what gets measured,
                // so the field keeps a tappable width when empty.
                Text(
                    text = formattedAmount.ifBlank { "0" },
                    modifier = Modifier
                        .onGloballyPositioned { textWidth = it.size.width }
                        .animateContentSize(),
                    color = textColor(),
                    style = MaterialTheme.typography.h3
                )
            }

            // The clear icon exists only when enabled, which matches the disabled TextField below
            // and leaves no way to edit a disabled input.
            if (isEnabled) {
                Icon(
                    painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_close),
                    contentDescription = stringResource(id = R.string.components_amount_input_clear_input_hint),
                    modifier = Modifier
                        .padding(start = spacing.space_xs, top = spacing.space_md, bottom = spacing.space_3xl)
                        .background(legacyGraphite300, RoundedCornerShape(50))
                        .clip(RoundedCornerShape(50))
                        .clickableWithRippleEffect {
                            // Clears by sending "" to the caller instead of changing any local
                            // state; the display empties only once the caller passes the new value
                            // back.
                            onValueChange("")
                        }
                        .padding(spacing.space_xs)
                        .size(spacing.space_sm)
                        .align(Alignment.Top)
                )
            }
        }
    }
}

@Composable
private fun FakeTextField(
    s: String,
    maxLength: Int,
    bringIntoViewRequester: BringIntoViewRequester,
    focusRequester: FocusRequester,
    isEnabled: Boolean,
    isDecimal: Boolean,
    onValueChange: (String) -> Unit,
    onConfirmAmountClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Transparent handle and selection colours make any selection invisible, matching the hidden
    // text.
    PastePreventingTextToolbarProvider {
        CompositionLocalProvider(
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = Color.Transparent,
                backgroundColor = Color.Transparent
            )
        ) {
            // The value is rebuilt from s on every composition with a collapsed selection at
            // s.length. For an empty string, lastIndex is -1, so the cursor sits at 0. Any cursor
            // move by the user is replaced on the next recomposition.
            val textFieldValue = TextFieldValue(
                text = s,
                selection = TextRange(s.lastIndex + 1) // keep cursor at the end without being able to move it
            )
            val colors = TextFieldDefaults.textFieldColors(
                cursorColor = Color.Unspecified
            )
            // Integer mode uses NumberPassword, a digits-only keyboard; decimal mode uses Decimal
            // so a separator key is available. The Done action is wired to the confirm callback
            // below.
            val keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = if (isDecimal) KeyboardType.Decimal else KeyboardType.NumberPassword,
                imeAction = ImeAction.Done
            )
            val keyboardActions = KeyboardActions(
                onDone = {
                    onConfirmAmountClick()
                }
            )

            // The raw edit is sanitised before it reaches the caller. Example for integer mode
            // with maxLength 3: "12a34" filters to "1234" and is cut to "123". In integer mode no
            // separator survives the filter, so ensureSingleDecimalSeparator returns the text
            // unchanged.
            TextField(
                value = textFieldValue,
                onValueChange = {
                    val decimalAmount = if (isDecimal) {
                        it.text.getDecimalAmount(maxLength)
                    } else {
                        it.text.filter { char -> char.isDigit() }.take(maxLength)
                    }
                    onValueChange(decimalAmount.ensureSingleDecimalSeparator())
                },
                modifier = modifier
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .focusRequester(focusRequester)
                    .alpha(0f),
                enabled = isEnabled,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                colors = colors
            )
        }
    }
}

/**
 * Whether a separator is present is checked on the raw string before filtering, and if so one
 * extra character is allowed, so the separator does not count toward maxLength. Example with
 * separator '.' and maxLength 4: "12.345" keeps all characters after filtering and is cut to five,
 * giving "12.34". Only one extra character is granted, however many separators appear.
 */
fun String.getDecimalAmount(maxLength: Int): String {
    val containsDecimalSeparator = containsDecimalSeparator()
    return this
        .filter { char -> char.isDigit() || char == decimalSeparator }
        .take(if (containsDecimalSeparator) maxLength + 1 else maxLength)
}

fun String.containsDecimalSeparator(): Boolean = contains(decimalSeparator)

/**
 * Keeps the first separator and strips every later one from the rest of the string. Example with
 * '.': "1.2.3" takes "2.3" after the first separator, filters it to "23" and returns "1.23". With
 * no separator, replaceAfter returns the string unchanged.
 */
fun String.ensureSingleDecimalSeparator(): String = replaceAfter(
    delimiter = decimalSeparator,
    replacement = this
        .substringAfter(decimalSeparator)
        .filter { char -> char != decimalSeparator }
)

/**
 * Renders the error-state input under three locales with a live amount held in local state, so
 * typed values go through the real filtering.
 */
@Preview(locale = "fr")
@Preview(locale = "en-rUS")
@Preview(locale = "en-rCA")
@Composable
private fun PctyAmountInputPreview() {
    LegacyBrivivioTheme {
        val focusRequester = remember { FocusRequester() }
        var amount: String by remember { mutableStateOf("") }

        Column {
            PctyAmountInput(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(spacing.space_md),
                textFieldModifier = Modifier.weight(1f),
                formattedAmount = amount,
                currencySymbol = "$",
                isInErrorState = true,
                focusRequester = focusRequester,
                bringIntoViewRequester = BringIntoViewRequester(),
                onValueChange = { amount = it },
                onConfirmAmountClick = {},
            )

            // A second focusable field lets focus move away from the amount input.
            PctyInputTextArea(
                label = null as String?,
                value = "Focus on this text area to display the keyboard",
                onValueChange = {}
            )
        }

        // Focus is requested after the first composition, once the focusRequester is attached to
        // the hidden field, so the keyboard opens at start.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * Shows a fixed amount with isEnabled false, so the clear icon is omitted and the hidden TextField
 * cannot take input.
 */
@Preview(showBackground = true, name = "Disabled")
@Composable
private fun PctyAmountInputDisabledPreview() {
    LegacyBrivivioTheme {
        PctyAmountInput(
            modifier = Modifier
                .fillMaxWidth()
                .padding(spacing.space_md),
            formattedAmount = "100.00",
            currencySymbol = "$",
            isInErrorState = false,
            focusRequester = remember { FocusRequester() },
            bringIntoViewRequester = BringIntoViewRequester(),
            onValueChange = { },
            onConfirmAmountClick = {},
            isEnabled = false,
        )
    }
}
