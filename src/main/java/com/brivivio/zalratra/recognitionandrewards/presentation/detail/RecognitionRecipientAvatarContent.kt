/*
 * Builds the item-content lambda for a lazy row of recipient avatars, drawing one circular avatar
 * per Person from that person's image URL and initials. All avatars share one interaction source
 * and one click callback, so tapping any avatar triggers the same multiple-recipients action
 * rather than one tied to that person. The modifier chain offsets each avatar, clips it to a
 * circle, makes it clickable, borders it in white and tags it with its index for tests, in that
 * order.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds

/**
 * The lambda indexes items directly, so it must only be called with indices below items.size. With
 * space_md written as s, the avatar at index 2 is drawn 2s left of its slot. Because clip comes
 * before clickable, the ripple stays inside the circle, and the border is drawn over the clipped
 * avatar.
 */
private fun recognitionRecipientAvatarContent(
    items: List<Person>,
    interactionSource: MutableInteractionSource,
    onMultipleRecipientsProfileClick: () -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val person = items[index]

    PctyAvatar(
        imageUrl = person.imageFile.url,
        labelText = person.initials,
        avatarSize = AvatarSize.Default,
        modifier = Modifier
            // Each avatar is shifted left so that the avatars overlap
            .offset(x = -spacing.space_md * index)
            .clip(CircleShape)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true, color = Color.DarkGray),
                onClick = onMultipleRecipientsProfileClick,
            )
            .border(
                border = BorderStroke(
                    width = borders.weight.default,
                    color = legacyWhite,
                ),
                shape = CircleShape,
            )
            .testTag(
                RecognitionAndRewardsTestIds.RecognitionDetailPage
                    .recognitionRecipientAvatar(index),
            ),
    )
}
