/*
 * Wraps PctyOutlinedTextField as a password input that keeps its own show/hide flag. That one flag
 * drives three things: the masking of the text, the trailing icon button, and that button's
 * accessibility description. The caller's keyboard options are kept except for the keyboard type,
 * which is forced to password. A null label falls back to a localized default. A preview hosts the
 * field with its own saved text state.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.R.drawable
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderMedium
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * Password field with the ability to show/hide password. Uses [PctyOutlinedTextField] internally.
 *
 * Parameters other than [value] and [onValueChange] are optional (defaults are provided).
 *
 * Parameters documentation is inherited from the [PctyOutlinedTextField] composable.
 *
 * See also: [PctyOutlinedTextField]
 */
@Composable
fun PctyPasswordOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier.fillMaxWidth(),
    label: String? = null,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
    enabled: Boolean = true,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        focusedBorderColor = legacyBlue1000,
        unfocusedBorderColor = legacyBorderMedium
    ),
    singleLine: Boolean = true
) {
    // Visibility starts hidden; rememberSaveable keeps the flag across recomposition and
    // saved-state restoration such as configuration changes, so a revealed password stays revealed
    // after rotation.
    val isPasswordVisible = rememberSaveable { mutableStateOf(false) }
    // Only a null label falls back to the localized default; any label the caller passes is used
    // as given.
    val passwordLabel = label ?: stringResource(R.string.password)
    // Only the displayed text is masked while hidden; value and onValueChange always carry the
    // real characters.
    val transformation: VisualTransformation = if (isPasswordVisible.value) {
        VisualTransformation.None
    } else {
        PasswordVisualTransformation()
    }
    // copy keeps the caller's other settings, such as the IME action, and overrides only
    // keyboardType, so callers cannot switch this field to a non-password keyboard.
    val passwordOptions = options.copy(keyboardType = KeyboardType.Password)

    // Passed as a lambda so PctyOutlinedTextField decides where to compose it; it reads the same
    // state as the transformation, so the icon and the masking switch together.
    val passwordVisibilityIconButton: @Composable () -> Unit = {
        val icon = if (isPasswordVisible.value) {
            // The icon and description describe the action a tap will take: while shown they offer
            // hiding, while hidden they offer showing.
            painterResource(id = drawable.ic_password_hidden)
        } else {
            painterResource(id = drawable.ic_password_shown)
        }
        val contentDescription =
            if (isPasswordVisible.value) {
                stringResource(id = R.string.image_description_hide_password)
            } else {
                stringResource(id = R.string.image_description_show_password)
            }

        IconButton(onClick = { isPasswordVisible.value = !isPasswordVisible.value }) {
            // Tint comes from the theme's onBackground color, not from the colors parameter.
            Icon(icon, contentDescription, tint = MaterialTheme.colors.onBackground)
        }
    }

    PctyOutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textFieldModifier = textFieldModifier,
        label = passwordLabel,
        trailingIcon = passwordVisibilityIconButton,
        visualTransformation = transformation,
        keyboardOptions = passwordOptions,
        keyboardActions = actions,
        enabled = enabled,
        colors = colors,
        singleLine = singleLine
    )
}

//region Previews

@LightModePreviews
@Composable
private fun PctyPasswordOutlinedTextFieldPreview() {
    LegacyBrivivioTheme {
        // The field is controlled and displays only what value holds, so the preview stores the
        // text itself and writes each change back.
        val value = rememberSaveable { mutableStateOf("") }
        PctyPasswordOutlinedTextField(value = value.value, onValueChange = { value.value = it })
    }
}

//endregion
