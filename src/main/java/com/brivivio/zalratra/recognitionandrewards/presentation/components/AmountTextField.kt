/*
 * Renders a currency amount entry in which the visible number is a plain Text, while keyboard
 * input goes to an invisible TextField placed under it in the same Box. The Text stores its
 * measured width in local state, and that width sizes the hidden field so the field covers the
 * same area as the digits. Typed input is reduced to digits, truncated and passed up through
 * onValueChange. The caller owns the value and passes the display text back in as formattedAmount.
 * The clear icon sends an empty string through the same callback, and the keyboard's Done action
 * calls onConfirmAmountClick.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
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
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.ErrorRed
import com.brivivio.zalratra.corepresentation.theme.Graphite300
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.TextDark
import com.brivivio.zalratra.corepresentation.theme.TextDisabled
import com.brivivio.zalratra.corepresentation.utils.PastePreventingTextToolbarProvider
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * The callback only ever receives digit strings, while formattedAmount may hold other characters;
 * maxLength caps the number of digits kept, not the length of the formatted text.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AmountInput(
    formattedAmount: String,
    currencySymbol: String,
    isInErrorState: Boolean,
    bringIntoViewRequester: BringIntoViewRequester,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
    onConfirmAmountClick: () -> Unit,
    modifier: Modifier = Modifier,
    maxLength: Int = Int.MAX_VALUE,
) {
    // Using Box with Alignment.Center here to center entire block of UI.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {

        // Each call creates its own animated state, so the symbol and the amount animate
        // separately toward the same target colour. A blank amount is checked before the error
        // flag, so an empty field is shown disabled and never red.
        @Composable
        fun colorAnimation() = animateColorAsState(
            targetValue = when {
                formattedAmount.isBlank() -> TextDisabled
                isInErrorState -> ErrorRed
                else -> TextDark
            },
            animationSpec = tween(300),
            label = "Error text color animation",
        ).value

        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The symbol uses the smaller h5 style next to the h3 amount, and its vertical padding
            // shifts it relative to the top-aligned row.
            Text(
                text = currencySymbol,
                modifier = Modifier
                    .padding(vertical = MaterialTheme.spacing.xs),
                color = colorAnimation(),
                style = MaterialTheme.typography.h5,
            )
            // With fill = false the weight limits the amount to the space left after the symbol
            // and icon, without stretching it, so the clear icon stays right after the digits.
            Box(modifier = Modifier.weight(1f, fill = false), contentAlignment = Alignment.TopStart) {
                // Holds the Text's width in pixels from its last layout. It starts at 0, so the
                // hidden field has zero width until the first onGloballyPositioned call updates
                // this state and triggers recomposition.
                var textFieldWidth by remember { mutableIntStateOf(0) }

                FakeTextField(
                    formattedAmount = formattedAmount,
                    maxLength = maxLength,
                    bringIntoViewRequester = bringIntoViewRequester,
                    focusRequester = focusRequester,
                    onValueChange = onValueChange,
                    onConfirmAmountClick = onConfirmAmountClick,
                    // Give text field the width of the underlying text.
                    modifier = Modifier.width(with(LocalDensity.current) { textFieldWidth.toDp() }),
                )

                // When the amount is blank it shows "0", so the measured width, and with it the
                // hidden field, stays the width of one digit instead of collapsing.
                Text(
                    text = formattedAmount.takeIf { it.isNotBlank() } ?: "0",
                    modifier = Modifier
                        .onGloballyPositioned { textFieldWidth = it.size.width }
                        .animateContentSize(),
                    color = colorAnimation(),
                    style = MaterialTheme.typography.h3,
                )
            }
            // Remembered against onValueChange, so the click lambda keeps the same instance across
            // recompositions unless the callback changes.
            val onClear = remember(onValueChange) { { onValueChange("") } }
            Icon(
                painter = painterResource(id = CoreR.drawable.ic_close),
                contentDescription = stringResource(id = R.string.rnr_give_recognition_add_boost_clear_content_description),
                modifier = Modifier
                    .padding(
                        top = MaterialTheme.spacing.xs,
                        bottom = MaterialTheme.spacing.xl,
                        start = MaterialTheme.spacing.xxs,
                    )
                    .background(Graphite300, RoundedCornerShape(50))
                    .clip(RoundedCornerShape(50))
                    .clickableWithRippleEffect(onClick = onClear)
                    .padding(MaterialTheme.spacing.xxs)
                    .size(6.dp)
                    .align(Alignment.Top),
            )
        }
    }
}

/**
 * Catches keyboard input for AmountInput while being drawn fully transparent, so only the parent's
 * Text shows the value.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun FakeTextField(
    formattedAmount: String,
    maxLength: Int,
    bringIntoViewRequester: BringIntoViewRequester,
    focusRequester: FocusRequester,
    onValueChange: (String) -> Unit,
    onConfirmAmountClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Blocks pasting, and the transparent selection colours hide selection handles and highlight
    // on the invisible field.
    PastePreventingTextToolbarProvider {
        CompositionLocalProvider(
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = Color.Transparent,
                backgroundColor = Color.Transparent,
            )
        ) {
            // The value is rebuilt from formattedAmount on every recomposition, with the cursor
            // pinned after the last character. For "1,250", lastIndex is 4, so the cursor sits at
            // 5 and typing appends to the end. Typing 5 gives "1,2505", which is filtered to
            // "12505" and then cut to maxLength digits.
            TextField(
                value = TextFieldValue(
                    text = formattedAmount,
                    selection = TextRange(
                        formattedAmount.lastIndex + 1,
                    ),
                ),
                onValueChange = remember(maxLength, onValueChange) {
                    { textFieldValue: TextFieldValue ->
                        onValueChange(textFieldValue.text.filter { it.isDigit() }.take(maxLength))
                    }
                },
                modifier = modifier
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .focusRequester(focusRequester)
                    .alpha(0f),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(onDone = remember<KeyboardActionScope.() -> Unit>(onConfirmAmountClick) {
                    { onConfirmAmountClick() }
                }),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    cursorColor = Color.Unspecified,
                ),
            )
        }
    }
}

/**
 * Preview entry point that wraps its content in the app theme at a height of 220 dp.
 */
@Composable
@Preview(showBackground = true, heightDp = 220)
private fun AmountInputPreview() {
    BrivivioTheme {
    }
}
