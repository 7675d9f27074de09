package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionModel
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.components.RecognitionRemainingPeople

@Composable
private fun RecognitionRecipientAndBadgeSection(
    model: RecognitionModel,
    remainingCount: Int,
    modifier: Modifier,
    onBadgeClick: () -> Unit,
    onRecipientClick: (personId: String) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Start padding that balances the negative offsets of the overlapping items
    val offset: Dp = remember {
        // offset() does not change the measured size, so the shifted items leave empty space on
        // the right. This start padding balances it so the group stays centred. With an overflow
        // chip it is 2 * space_lg. Without one, with two recipients, it is (2 - 1) * space_xl.
        if (remainingCount > 0) 2 * spacing.space_lg else (model.recipients.size - 1) * spacing.space_xl
    }

    // Two or more recipients get an overlapping row. Otherwise the Box branch shows one recipient,
    // so the list must not be empty, or first() throws NoSuchElementException.
    if (model.recipients.size > 1) {
        LazyRow(
            modifier = modifier.padding(top = spacing.space_xl),
            contentPadding = PaddingValues(start = offset),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Bottom,
        ) {
            val displayCount = 2
            // At most two avatars are drawn. remainingCount is taken from the caller and is not
            // derived from this list.
            val recipients = model.recipients.take(displayCount)
            // In the multi-recipient row, tapping an avatar calls onBadgeClick, not
            // onRecipientClick.
            itemsIndexed(recipients) { _, recipient ->
                PctyAvatar(
                    imageUrl = recipient.imageFile.url,
                    initials = recipient.initials,
                    size = AvatarSize.Default,
                    modifier = Modifier
                        .clip(CircleShape)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(
                                bounded = true,
                                color = Color.DarkGray,
                            ),
                            onClick = {
                                onBadgeClick()
                            },
                        ),
                )
            }
            if (remainingCount > 0) {
                item {
                    // Shifted left by 2 * space_md so it overlaps the last avatar.
                    RecognitionRemainingPeople(
                        modifier = Modifier
                            .offset(x = -spacing.space_md * 2)
                            .clip(CircleShape)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = ripple(
                                    bounded = true,
                                    color = Color.DarkGray,
                                ),
                                onClick = {
                                    onBadgeClick()
                                },
                            )
                            .testTag(RecognitionAndRewardsTestIds.RecognitionDetailPage.recognitionRecipientAvatarOverflow),
                        count = remainingCount,
                        size = AvatarSize.Default,
                    )
                }

            }

            item {
                // Shifted further, by 3 * space_md, so the badge overlaps whatever item precedes
                // it.
                RecognitionBadgeClickableIcon(
                    modifier = Modifier.offset(x = -spacing.space_md * 3),
                    interactionSource = interactionSource,
                    onBadgeClick = onBadgeClick,
                    model = model,
                )
            }

        }
    } else {
        Box(modifier = modifier
            .padding(top = spacing.space_xl))
        {
            val recipient = model.recipients.first()
            PctyAvatar(
                imageUrl = recipient.imageFile.url,
                initials = recipient.initials,
                size = AvatarSize.Default,
                modifier = Modifier
                    .clip(CircleShape)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(
                            bounded = true,
                            color = Color.DarkGray,
                        ),
                        onClick = { onRecipientClick(recipient.personId) },
                    ),
            )
            // Declared after the avatar so it draws on top, at the avatar's bottom end, pushed
            // right by space_2xl. Here a badge tap opens the recipient through onRecipientClick,
            // not onBadgeClick.
            RecognitionBadgeClickableIcon(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(x = spacing.space_2xl, y = 0.dp),
                interactionSource = interactionSource,
                onBadgeClick = {
                    onRecipientClick(recipient.personId)
                },
                model = model,
            )
        }
    }
}
