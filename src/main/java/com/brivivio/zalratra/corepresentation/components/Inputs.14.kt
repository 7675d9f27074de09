package com.brivivio.zalratra.corepresentation.components

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent
import com.brivivio.zalratra.corepresentation.components.list.PctyTrailingContent
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
internal fun PctyTrailingContent.clickableInputCellWithImageOptional(
    @DrawableRes icon: Int?,
    emphasis: InputEmphasis
) {
    // A null icon draws nothing.
    if (icon.isNotNull()) {
        val color = emphasis.primaryColor
        Icon(
            icon = icon,
            modifier = Modifier.size(spacing.space_xl),
            tint = color
        )
    }
}

@Composable
internal fun PctyTrailingContent.clickableInputCellWithImageError(emphasis: InputEmphasis) {
    // Only Error shows the icon, always tinted red whatever the emphasis colour.
    if (emphasis is InputEmphasis.Error) {
        Icon(
            icon = R.drawable.ic_filled_error_red,
            modifier = Modifier.size(spacing.space_xl),
            tint = legacyErrorRed
        )
    }
}

@Composable
internal fun RowScope.clickableInputCellWithImageBitmap(
    centerImage: Boolean,
    bitmap: Bitmap,
    modifier: Modifier
) {
    // A centred image sits on the surface colour, and any other image sits on graphite. The
    // caller's modifier goes to the image, not to this box.
    val backgroundColor = if (centerImage) MaterialTheme.colors.surface else legacyGraphite100
    // weight(1f) lets the box take the row width left over after its siblings.
    Box(
        modifier = Modifier.weight(1f).background(color = backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        // FillHeight keeps the aspect ratio and fits the height, so a wide bitmap can run past the
        // box width. It is anchored top-start.
        PctyCellContent.BitmapImage(
            bitmap = bitmap,
            modifier = modifier,
            contentScale = ContentScale.FillHeight
        )
    }
}

@Composable
private fun TextAreaInputCell(
    text: String?,
    emphasis: InputEmphasis,
    header: @Composable (PctyInputHeader) -> Unit,
    onFocus: (FocusState) -> Unit,
    onValueChange: (String) -> Unit,
    options: KeyboardOptions,
    modifier: Modifier = Modifier,
    containerModifier: Modifier = Modifier,
    innerModifier: Modifier = Modifier,
    footer: (@Composable PctyInputFooter.() -> Unit)? = null,
    hint: String? = null,
    maxLength: Int? = null
) {
    // Only Disabled turns editing off, so Error and other emphases stay editable.
    val isEnabled = emphasis !is InputEmphasis.Disabled
    val handleValueChange = rememberOnValueChangeWithLengthCheck(maxLength, onValueChange)

    // A null text is shown as an empty field, but the decoration box gets the original nullable
    // text rather than the emptied value.
    BasicTextField(
        value = text.orEmpty(),
        onValueChange = handleValueChange,
        modifier = containerModifier
            .fillMaxWidth()
            .onFocusChanged(onFocus),
        enabled = isEnabled,
        readOnly = false,
        textStyle = MaterialTheme.typography.body1.copy(
            color = emphasis.valueColor
        ),
        keyboardOptions = options,
        decorationBox = {
            textAreaInputCellContent(
                modifier = modifier,
                header = header,
                innerModifier = innerModifier,
                emphasis = emphasis,
                footer = footer,
                text = text,
                hint = hint,
                innerTextField = it
            )
        }
    )
}
