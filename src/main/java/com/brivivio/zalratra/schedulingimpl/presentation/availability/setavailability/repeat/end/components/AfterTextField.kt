/*
 * A number field for a single line of input. It shows large centered text, accepts at most three
 * digits, and shows a grey "0" placeholder while the field is empty. The caller owns the
 * TextFieldState, which holds the text. Each edit passes through the input transformation before
 * it reaches that state, and the decorator reads the same state to decide whether to draw the
 * placeholder.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end.components

import android.text.TextUtils
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.foundation.text.input.then
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import com.brivivio.zalratra.corepresentation.components.PctyAutofocus
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.typography

@Composable
private fun EmptyPreview() {
    // An empty state makes the preview show the "0" placeholder and a transparent cursor.
    AfterTextField(state = TextFieldState(""))
}

//TODO: extend from this component, handle keyboard 'open' while focused?
@Composable
internal fun AfterTextField(
    state: TextFieldState,
    modifier: Modifier = Modifier
) {
    // remember keeps one FocusRequester across recompositions, so PctyAutofocus and the field's
    // modifier refer to the same instance.
    val focusRequester = remember { FocusRequester() }
    PctyAutofocus(focusRequester = focusRequester)

    val focusModifier = modifier.focusRequester(focusRequester)
    val textStyle = typography.heading.xLarge.copy(textAlign = TextAlign.Center)
    // Reading state.text here recomputes the brush on each recomposition, so the cursor is hidden
    // only while the field is empty.
    val cursorBrush = SolidColor(if ( state.text.isEmpty() ) Color.Transparent else colors.text.primary)
    val keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
    val lineLimits = TextFieldLineLimits.SingleLine

    // At most 3 characters, digits only
    val inputTransformation = InputTransformation.maxLength(3).then {
        // maxLength runs first and then this digit check. Any edit that adds a non-digit is undone
        // as a whole, so pasting "1a" over "2" leaves "2".
        if (!TextUtils.isDigitsOnly(this.asCharSequence())) revertAllChanges()
    }

    val decorator = object: TextFieldDecorator {
        @Composable
        override fun Decoration(innerTextField: @Composable (() -> Unit)) {
            Box(contentAlignment = Alignment.Center){
                // The placeholder is drawn only while the text is empty.
                if ( state.text.isEmpty() ) {
                    Text(
                        text = "0",
                        color = colors.text.quaternary,
                        textAlign = TextAlign.Center,
                        style = typography.heading.xLarge
                    )
                }
                // The inner field is drawn after the placeholder, so within the Box it sits on top
                // of the "0".
                innerTextField()
            }
        }
    }

    BasicTextField(
        state = state,
        modifier = focusModifier,
        inputTransformation = inputTransformation,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        lineLimits = lineLimits,
        cursorBrush = cursorBrush,
        decorator = decorator
    )
}

@Composable
private fun FilledPreview() {
    AfterTextField(state = TextFieldState("value"))
}
