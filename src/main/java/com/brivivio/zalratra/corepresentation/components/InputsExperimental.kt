/*
 * A text area input that keeps its own TextFieldState and reports edits back as Strings. The
 * String-label overload wraps the label and forwards to the AnnotatedString overload. That
 * overload tracks focus, derives an InputEmphasis and builds the label header and counter footer.
 * TextAreaInputCell seeds the field state from value once, streams text changes to onValueChange,
 * and renders a BasicTextField with a TextAreaDecorator.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@Composable
fun PctyInputTextAreaWithCursorInitiallyAtTheEnd(
	label: String?,
	value: String?,
	onValueChange: (String) -> Unit,
	modifier: Modifier = Modifier,
	textFieldModifier: Modifier = Modifier,
	decoratorModifier: Modifier = Modifier,
	placeholder: String? = null,
	supportingText: String? = null,
	isError: Boolean = false,
	enabled: Boolean = true,
	maxLength: Int? = null,
	keyboardOptions: KeyboardOptions = PctyInputTextAreaWithCursorInitiallyAtTheEndDefaults.keyboardOptions,
) {
	// Forwards with no focus callback, so only the internal focus tracking reacts to focus.
	PctyInputTextAreaWithCursorInitiallyAtTheEnd(
		label = label?.let { AnnotatedString(it) },
		value = value,
		onValueChange = onValueChange,
		modifier = modifier,
		textFieldModifier = textFieldModifier,
		decoratorModifier = decoratorModifier,
		placeholder = placeholder,
		supportingText = supportingText,
		isError = isError,
		enabled = enabled,
		maxLength = maxLength,
		keyboardOptions = keyboardOptions,
		onFocusChanged = null,
	)
}

@Composable
fun PctyInputTextAreaWithCursorInitiallyAtTheEnd(
	label: AnnotatedString?,
	value: String?,
	onValueChange: (String) -> Unit,
	modifier: Modifier = Modifier,
	textFieldModifier: Modifier = Modifier,
	decoratorModifier: Modifier = Modifier,
	placeholder: String? = null,
	supportingText: String? = null,
	isError: Boolean = false,
	enabled: Boolean = true,
	maxLength: Int? = null,
	onFocusChanged: ((FocusState) -> Unit)? = null,
	keyboardOptions: KeyboardOptions = PctyInputTextAreaWithCursorInitiallyAtTheEndDefaults.keyboardOptions,
) {
	// Focus is held locally so emphasis can react to focus even when the caller passes no
	// callback.
	val isFocused = remember { mutableStateOf(false) }
	val emphasis = resolveInputEmphasis(enabled, isFocused.value, value, isError)
	// Keyed on onFocusChanged so a new caller lambda yields a new wrapper; the wrapper updates
	// local focus before notifying the caller.
	val updatedOnFocusChanged: (FocusState) -> Unit = remember(onFocusChanged) {
		{ focusState ->
			isFocused.value = focusState.isFocused
			onFocusChanged?.invoke(focusState)
		}
	}
	// The footer counter uses the caller's value length, not the field's text, so it shows what
	// the parent has stored.
	TextAreaInputCell(
		value = value,
		emphasis = emphasis,
		header = {
			if (label != null) {
				InputLabel(
					text = label,
					emphasis = emphasis,
				)
			}
		},
		onFocusChanged = updatedOnFocusChanged,
		onValueChange = onValueChange,
		footer = {
			ErrorAndCharacterCounterInputFooter(
				supportingText = supportingText,
				valueCurrentLength = value?.length ?: 0,
				maxLength = maxLength,
				emphasis = emphasis,
			)
		},
		placeholder = placeholder,
		maxLength = maxLength,
		keyboardOptions = keyboardOptions,
		modifier = modifier,
		textFieldModifier = textFieldModifier,
		decoratorModifier = decoratorModifier,
	)
}

@Composable
private fun TextAreaInputCell(
	value: String?,
	emphasis: InputEmphasis,
	header: @Composable PctyInputHeader.() -> Unit,
	onFocusChanged: (FocusState) -> Unit,
	onValueChange: (String) -> Unit,
	footer: @Composable PctyInputFooter.() -> Unit,
	placeholder: String?,
	maxLength: Int?,
	keyboardOptions: KeyboardOptions,
	modifier: Modifier = Modifier,
	textFieldModifier: Modifier = Modifier,
	decoratorModifier: Modifier = Modifier,
) {
	// Enabled is derived from emphasis, so only Disabled emphasis turns editing off.
	val enabled = emphasis !is InputEmphasis.Disabled
	// initialText is read only on first composition; later changes to value do not reset the
	// field's text.
	val textFieldState = rememberTextFieldState(initialText = value ?: "")
	// Lets the long-running collector call the latest callback without restarting.
	val currentOnValueChange = rememberUpdatedState(onValueChange)
	val textFlowCollector = remember(textFieldState, onValueChange) {
		suspend {
			// Mapping to String plus distinctUntilChanged emits only on content changes: typing
			// "a" and then moving the cursor reports "a" once. The first emission is the initial
			// text.
			snapshotFlow { textFieldState.text }
				.map { it.toString() }
				.distinctUntilChanged()
				.collect { currentOnValueChange.value(it) }
		}
	}
	// The Unit key starts the collection once and keeps it running for as long as this composable
	// stays composed.
	LaunchedEffect(Unit) { textFlowCollector() }
	val textStyle = MaterialTheme.typography.body1.copy(
		color = emphasis.valueColor,
	)
	// A null maxLength leaves edits unrestricted.
	val inputTransformation = maxLength?.let { MaxCharactersInputTransformation(it) }
	val decorator = TextAreaDecorator(
		modifier = modifier,
		header = header,
		textContainerModifier = decoratorModifier,
		emphasis = emphasis,
		footer = footer,
		text = value,
		placeholderText = placeholder,
	)
	// onFocusChanged is applied after the caller's modifiers, so it observes focus on the field
	// itself.
	BasicTextField(
		modifier = textFieldModifier
			.fillMaxWidth()
			.onFocusChanged(onFocusChanged),
		state = textFieldState,
		enabled = enabled,
		inputTransformation = inputTransformation,
		textStyle = textStyle,
		decorator = decorator,
		keyboardOptions = keyboardOptions,
	)
}
