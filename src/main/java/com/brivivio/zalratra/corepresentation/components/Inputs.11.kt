package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.list.PctyLeadingContent
import com.brivivio.zalratra.corepresentation.components.list.PctyTrailingContent
import com.brivivio.zalratra.designsystem.legacy.theme.legacyPctyInputFieldLabel
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * This is the height of the outlined row only; the header and footer add to the total height.
 */
private val inputCellHeight = 48.dp

// Disabled and error states take precedence over focus; a null value counts as empty.
@Composable
fun resolveInputEmphasis(
    enabled: Boolean,
    focused: Boolean,
    value: String?,
    isError: Boolean
): InputEmphasis = when {
    !enabled -> InputEmphasis.Disabled
    isError -> InputEmphasis.Error
    // Only null counts as empty here, so an empty string resolves to Filled and does not match the
    // placeholder state.
    focused && value == null -> InputEmphasis.Focused.Empty
    focused -> InputEmphasis.Focused.Filled
    value == null -> InputEmphasis.Normal.Empty
    else -> InputEmphasis.Normal.Filled
}

@Composable
private fun Label(text: AnnotatedString, color: Color) {
    Text(
        text = text,
        modifier = Modifier.padding(
            start = 0.dp,
            top = spacing.space_xl,
            end = 0.dp,
            bottom = spacing.space_md
        ),
        style = legacyPctyInputFieldLabel.copy(color = color)
    )
}

@Composable
private fun TextInputCell(
    value: String?,
    emphasis: InputEmphasis,
    onFocusChanged: (FocusState) -> Unit,
    onValueChange: (String) -> Unit,
    header: @Composable PctyInputHeader.() -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    footer: @Composable (PctyInputFooter.() -> Unit)? = null,
    leadingContent: @Composable (PctyLeadingContent.() -> Unit)? = null,
    trailingContent: @Composable (PctyTrailingContent.() -> Unit)? = null,
    transformation: VisualTransformation = VisualTransformation.None,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
) {
    // A null value is passed as empty text. Input is blocked only by the Disabled emphasis, so
    // callers control it through resolveInputEmphasis.
    BasicTextField(
        value = value.orEmpty(),
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().onFocusChanged(onFocusChanged),
        enabled = emphasis !is InputEmphasis.Disabled,
        textStyle = MaterialTheme.typography.body1.copy(color = emphasis.valueColor),
        keyboardOptions = options,
        keyboardActions = actions,
        singleLine = true,
        visualTransformation = transformation,
        decorationBox = { innerTextField ->
            Column {
                // The header is always drawn above the outlined row, outside its outline.
                header(PctyInputHeader)
                SingleRowInputCell(
                    content = {
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            // The placeholder shows only for a null value. An empty string hides
                            // it, even though both display the same empty text.
                            if (value == null && placeholder != null) {
                                Text(
                                    text = placeholder,
                                    style = MaterialTheme.typography.body1
                                )
                            }
                            // The text field is drawn after the placeholder, so it sits on top of
                            // it in the same Box.
                            innerTextField()
                        }
                    },
                    modifier = Modifier
                        .inputOutline(emphasis = emphasis)
                        .height(inputCellHeight)
                        .padding(horizontal = spacing.space_lg)
                        .fillMaxWidth(),
                    leadingContent = leadingContent,
                    trailingIcon = {
                        if (emphasis is InputEmphasis.Error) {
                            // The Error state shows this icon alongside any trailingContent. It
                            // has no content description, so it is not announced on its own.
                            Icon(
                                imageVector = Icons.Filled.Info,
                                contentDescription = null,
                                tint = MaterialTheme.colors.error
                            )
                        }
                    },
                    trailingContent = trailingContent
                )
                // The footer is optional and drawn only when supplied, unlike the header.
                if (footer.isNotNull()) footer(PctyInputFooter)
            }
        }
    )
}
