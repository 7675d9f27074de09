package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.list.PctyTrailingContent
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.zest.theme.spacing

private val inputCellHeight = 48.dp

@Composable
internal fun RowScope.textInputCellBox(
    value: String?,
    placeholder: String?,
    content: @Composable () -> Unit,
) {
    // The weight modifier makes field fill entire width minus whatever trailing content
    Box(Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
        // Show placeholder when there's no value
        if (placeholder != null && value.isNullOrEmpty()) {
            // Kept to one ellipsized line so a long placeholder can't grow the row past its fixed
            // height.
            Text(
                text = placeholder,
                color = legacyTextDisabled,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }

        // Content is drawn after the placeholder, so in the Box it draws on top of it.
        content()
    }
}

@Composable
internal fun PctyTrailingContent.textInputCellEmphasisIcon(emphasis: InputEmphasis) {
    // Show error icon if there's an error with the field
    if (emphasis is InputEmphasis.Error) {
        Icon(
            drawableRes = R.drawable.ic_filled_error_red,
            modifier = Modifier.size(spacing.spaceXl),
            color = legacyErrorRed,
        )
    }
}

@Composable
fun ClickableInputCell(
    value: String?,
    emphasis: InputEmphasis,
    onClick: () -> Unit,
    onFocusChanged: (FocusState) -> Unit = {},
    leadingIcon: Int? = null,
    trailingIcon: Int? = null,
    placeholder: String? = null,
) = ClickableInputCell(
    value = value,
    emphasis = emphasis,
    onClick = onClick,
    trailingContent = {
        if (trailingIcon.isNotNull()) {
            Icon(
                drawableRes = trailingIcon,
                modifier = Modifier.size(spacing.spaceXl),
                color = emphasis.primaryColor,
            )
        }
    },
    onFocusChanged = onFocusChanged,
    leadingIcon = leadingIcon,
    placeholder = placeholder,
)

@Composable
private fun ClickableInputCell(
    value: String?,
    emphasis: InputEmphasis,
    onClick: () -> Unit,
    trailingContent: @Composable PctyTrailingContent.() -> Unit,
    onFocusChanged: (FocusState) -> Unit = ::ignoreFocus,
    leadingIcon: Int? = null,
    placeholder: String? = null,
    emphasisContent: @Composable PctyTrailingContent.() -> Unit = {
        emphasisIconContent(emphasis)
    },
) {
    // Remembered so the requester passed to focusRequester stays the same across recompositions.
    val focusRequester = remember { FocusRequester() }
    // A Disabled emphasis turns off both clicking and focusing. Every other emphasis leaves the
    // cell enabled.
    val enabled = emphasis !is InputEmphasis.Disabled
    val modifier = Modifier
        .inputOutline(emphasis)
        .height(inputCellHeight)
        .fillMaxWidth()

    // Keyed on onClick, so the same lambda is reused across recompositions until onClick changes.
    // The focusRequester stays the same for the cell's lifetime.
    val onClickWithFocusRequest = remember(onClick) {
        {
            clickAndFocus(
                onClick = onClick,
                requester = focusRequester,
            )
        }
    }
    // Order matters: clickable sits before padding, so the padded area is clickable too.
    // onFocusChanged sits above focusRequester and focusable, so it sees the focus of this cell's
    // focus target.
    val clickableModifier = modifier
        .clickable(
            enabled = enabled,
            onClick = onClickWithFocusRequest,
        )
        .padding(horizontal = spacing.spaceLg)
        .onFocusChanged(onFocusChanged)
        .focusRequester(focusRequester)
        .focusable(
            enabled = enabled,
        )
    SingleRowInputCell(
        content = { valueContent(value, placeholder, emphasis) },
        modifier = clickableModifier,
        leading = { leadingIconContent(leadingIcon, emphasis) },
        trailing = trailingContent,
        emphasisTrailing = emphasisContent,
    )
}
