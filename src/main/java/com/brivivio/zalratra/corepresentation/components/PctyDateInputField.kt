/*
 * A date-of-birth text field built on PctyOutlinedTextField, where the caller owns the text and
 * the error flag and receives every edit through onValueChange. The single isError flag drives two
 * things: the error text in the supporting slot and the focused border colour. A trailing calendar
 * icon button forwards taps to onCalendarIconClick, and the text field itself keeps no state.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Composable
fun PctyDateInputField(
    value: String,
    isError: Boolean,
    onValueChange: (String) -> Unit,
    onCalendarIconClick: () -> Unit,
    modifier: Modifier = Modifier,
    transformation: VisualTransformation = VisualTransformation.None,
    style: TextStyle = LocalTextStyle.current,
) {
    // The unfocused border is always light gray, even when isError is true, so an unfocused field
    // in error shows the error only through the supporting text.
    PctyOutlinedTextField(
        modifier = modifier,
        value = value,
        label = stringResource(id = R.string.identity_screen_date_of_birth_label),
        supportingText = {
            if (isError) {
                // This runs only when isError is true; otherwise the supporting slot is empty.
                PctyErrorText(R.string.identity_screen_date_of_birth_error)
            }
        },
        onValueChange = onValueChange,
        visualTransformation = transformation,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Send,
        ),
        singleLine = true,
        colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = if (isError) legacyErrorRed else legacyBlue1000,
            unfocusedBorderColor = Color.LightGray,
        ),
        textStyle = style,
        trailingIcon = {
            IconButton(onClick = onCalendarIconClick) {
                // Only the enclosing IconButton handles clicks, so a tap anywhere on the icon
                // calls onCalendarIconClick.
                Icon(
                    painterResource(R.drawable.ic_calendar),
                    contentDescription = null, // decorative element
                )
            }
        },
    )
}

/**
 * The value and isError are passed by position, followed by a named onValueChange. That named
 * argument sits in its own third position, so the next positional lambda binds to
 * onCalendarIconClick.
 */
@LightModePreviews
@Composable
private fun DateInputFieldPreview() {
    LegacyBrivivioTheme {
        PctyDateInputField(
            "01/31/1990",
            false,
            onValueChange = { },
            { },
            transformation = VisualTransformation.None,
        )
    }
}
