package com.brivivio.zalratra.corepresentation.components

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent
import com.brivivio.zalratra.corepresentation.components.list.PctyLeadingContent
import com.brivivio.zalratra.corepresentation.components.list.PctyTrailingContent
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Fixed row height shared by both input cell variants.
 */
private val inputCellHeight = 48.dp

@Composable
public fun ClickableInputCell(
    label: String?,
    value: String?,
    emphasis: InputEmphasis,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onTrailingContentClick: () -> Unit = {},
    @DrawableRes leadingIconRes: Int? = null,
    @DrawableRes trailingIconRes: Int? = null,
    onFocusChanged: (FocusState) -> Unit = {},
) {
    // Remembered so the same requester stays attached to the focusable across recompositions; the
    // click handler relies on it to move focus here.
    val focusRequester = remember { FocusRequester() }
    // Disabled turns off both tapping and focusing; every other emphasis leaves the cell
    // interactive.
    val isEnabled = emphasis != InputEmphasis.Disabled
    // Order matters: clickable comes before padding, so the whole 48dp row, padding included,
    // takes the tap. onFocusChanged sits before focusRequester and focusable, so it reports the
    // focus of this cell's own focusable node.
    val clickable = modifier
        .inputOutline(emphasis)
        .height(inputCellHeight)
        .fillMaxWidth()
        .clickable(
            enabled = isEnabled,
            onClick = {
                onClick()
                focusRequester.requestFocus()
            },
        )
        .padding(horizontal = spacing.space_lg)
        .onFocusChanged(onFocusChanged)
        .focusRequester(focusRequester)
        .focusable(enabled = isEnabled)

    SingleRowInputCell(
        cell = {
            Box(modifier = Modifier.weight(1f)) {
                // Shows the value when present and falls back to the label as a placeholder; if
                // both are null the row is blank. It is cut to one line to fit the fixed height.
                PctyCellContent.Label(
                    text = value ?: label.orEmpty(),
                    maxLines = 1,
                    style = legacyBody1Regular,
                    color = emphasis.valueColor,
                )
            }
        },
        modifier = clickable,
        leading = {
            if (leadingIconRes != null) {
                Icon(
                    painter = painterResource(id = leadingIconRes),
                    modifier = Modifier.size(spacing.space_xl),
                    color = emphasis.primaryColor,
                )
            }
        },
        trailing = {
            if (trailingIconRes != null) {
                // This icon has its own click handler, separate from the cell's onClick.
                Icon(
                    iconId = trailingIconRes,
                    size = spacing.space_xl,
                    iconClickable = true,
                    color = emphasis.primaryColor,
                    onClick = onTrailingContentClick,
                )
            }
        },
        error = {
            ErrorTrailingContent(emphasis = emphasis)
        },
    )
}

// Shows the error icon only while the input is in an error state.
@Composable
private fun PctyTrailingContent.ErrorTrailingContent(emphasis: InputEmphasis) {
    if (emphasis is InputEmphasis.Error) {
        Icon(
            iconId = R.drawable.ic_filled_error_red,
            modifier = Modifier.size(spacing.space_xl),
            color = legacyErrorRed,
        )
    }
}

@Composable
private fun ClickableInputCellWithImage(
    modifier: Modifier,
    emphasis: InputEmphasis,
    onClick: () -> Unit,
    imageBitmap: Bitmap?,
    onFocusChanged: (FocusState) -> Unit,
    @DrawableRes leadingIconRes: Int? = null,
    @DrawableRes trailingIconRes: Int? = null,
) {
    val focusRequester = remember { FocusRequester() }
    val isEnabled = emphasis !is InputEmphasis.Disabled
    // The outline and click handling wrap the whole cell; the caller's modifier only applies to the image.
    val clickable = Modifier
        .inputOutline(emphasis)
        .height(inputCellHeight)
        .fillMaxWidth()
        .clickable(
            enabled = isEnabled,
            onClick = {
                onClick()
                focusRequester.requestFocus()
            },
        )
        .padding(horizontal = spacing.space_lg)
        .onFocusChanged(onFocusChanged)
        .focusRequester(focusRequester)
        .focusable(enabled = isEnabled)

    SingleRowInputCell(
        cell = {
            if (imageBitmap !== null) {
                // Left-aligned so the image starts next to the leading icon; the null description
                // makes screen readers skip it.
                Image(bitmap = imageBitmap.asImageBitmap(), contentDescription = null, modifier = modifier, alignment = Alignment.CenterStart)
            }
        },
        modifier = clickable,
        leading = {
            if (leadingIconRes != null) {
                Icon(
                    painter = painterResource(id = leadingIconRes),
                    modifier = Modifier.size(spacing.space_2xl),
                    color = emphasis.primaryColor,
                )
            }
        },
        trailing = {
            if (trailingIconRes != null) {
                Icon(
                    iconId = trailingIconRes,
                    size = spacing.space_xl,
                    iconClickable = true,
                    color = emphasis.primaryColor,
                    onClick = {},
                )
            }
        },
        error = {
            ErrorTrailingContent(emphasis = emphasis)
        },
    )
}
