/*
 * Renders one selected recipient as a tappable rounded chip showing a name and a close icon, and
 * previews it for the current user and for another employee. The whole chip, not just the icon,
 * reports a tap by passing the item back to the caller, who decides what the tap does.
 */
package com.brivivio.zalratra.chatpresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.chatpresentation.R
import com.brivivio.zalratra.chatpresentation.models.EmployeeSearchItemUi
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.theme.blue100
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.recipientChipTextStyle
import com.brivivio.zalratra.corepresentation.theme.textDark
import com.brivivio.zalratra.corepresentation.theme.textLight

@Composable
internal fun ChatRecipientChip(
    item: EmployeeSearchItemUi,
    onChipClick: (EmployeeSearchItemUi) -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. Background comes before clickable and padding, so the tinted
    // rounded shape and the click area both cover the padding. The caller's modifier is applied
    // first, outside all of these.
    Row(
        modifier = modifier
            .background(blue100, RoundedCornerShape(dimensionResource(id = CoreR.dimen.dimen_1)))
            .clickable { onChipClick(item) }
            .padding(
                horizontal = dimensionResource(id = CoreR.dimen.dimen_2),
                vertical = dimensionResource(id = CoreR.dimen.dimen_1)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = if (item.isMe) {
                stringResource(
                    id = R.string.people_finder_chat_conversation_start_me,
                    item.name
                )
            } else {
                item.name
            },
            color = textDark,
            style = recipientChipTextStyle
        )
        // The close icon has no content description and no click handler of its own, so taps on it
        // are handled by the chip's clickable.
        Icon(
            painter = painterResource(CoreR.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .padding(start = dimensionResource(id = CoreR.dimen.dimen_1))
                .size(dimensionResource(id = CoreR.dimen.dimen_3)),
            tint = textLight
        )
    }
}

/**
 * The preview stacks both chip variants under the app theme, using shared mock items and a no-op
 * click.
 */
@Preview
@Composable
private fun ChatRecipientChipPreview() {
    BrivivioTheme {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, alignment = Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            ChatRecipientChip(
                item = Mocks.person1Me,
                onChipClick = {}
            )
            ChatRecipientChip(
                item = Mocks.person2JohnSmith,
                onChipClick = {}
            )
        }
    }
}
