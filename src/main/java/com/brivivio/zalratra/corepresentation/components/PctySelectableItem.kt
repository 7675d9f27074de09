/*
 * Draws a full-width, rounded, tappable card that shows an item's text and, when the item is
 * checked, a checkmark at the end. The composable holds no selection state of its own: it reads
 * `isChecked` from `data` and reports the toggled value through `onCheckedChanged`, so the caller
 * must supply updated `data` for the card to change.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.models.SelectableItemModel
import com.brivivio.zalratra.corepresentation.theme.BackgroundLightGray
import com.brivivio.zalratra.corepresentation.theme.BackgroundWhite
import com.brivivio.zalratra.corepresentation.theme.BorderActive
import com.brivivio.zalratra.corepresentation.theme.BorderInactive
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.TextDark

@Deprecated(
    "This component is deprecated with the introduction of [PctyPickerRow], which aligns with updated UX " +
            "guidelines and handles both 'radio button' and 'checkbox' style selection"
)
/**
 * The clickable `Surface` overload used below needs this opt-in in Material.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PctySelectableItem(
    data: SelectableItemModel,
    onCheckedChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A tap anywhere on the card sends the negation of the current state, for example true when
    // `isChecked` is false. Background, border width and border color all switch together on
    // `isChecked`. The caller's modifier comes first, then full width and a minimum height are
    // added.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = dimensionResource(id = R.dimen.dimen_12)),
        onClick = { onCheckedChanged(!data.isChecked) },
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.dimen_2)),
        color = if (data.isChecked) BackgroundLightGray else BackgroundWhite,
        contentColor = TextDark,
        border = BorderStroke(
            width = dimensionResource(
                id = if (data.isChecked) {
                    R.dimen.button_stroke_width_active
                } else {
                    R.dimen.button_stroke_width
                }
            ),
            color = if (data.isChecked) BorderActive else BorderInactive
        ),
        elevation = dimensionResource(id = R.dimen.dimen_0_25)
    ) {
        // The start inset uses a different dimension from the other three sides.
        Row(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.dimen_4),
                top = dimensionResource(id = R.dimen.dimen_3),
                end = dimensionResource(id = R.dimen.dimen_3),
                bottom = dimensionResource(id = R.dimen.dimen_3)
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With weight 1, the text takes all the width the checkmark does not use, so the icon
            // stays at the end and long text wraps.
            Text(
                text = data.text.asString(),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.W500)
            )
            // When unchecked, no space is reserved for the icon, so the text can use the full row
            // width.
            if (data.isChecked) {
                // The accessibility description is the formatted string resource with the item's
                // text as its argument.
                Image(
                    painter = painterResource(id = R.drawable.ic_checkmark),
                    contentDescription = stringResource(
                        R.string.image_description_selectable_item_icon,
                        data.text
                    )
                )
            }
        }
    }
}

@Preview
@Composable
private fun PctySelectableItemPreview() {
    BrivivioTheme {
    }
}
