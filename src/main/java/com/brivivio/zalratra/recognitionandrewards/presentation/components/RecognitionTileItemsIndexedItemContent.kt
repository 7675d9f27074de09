/*
 * Draws the avatar for one person of a list at a given lazy-item index, using the person's image
 * URL and initials at default size, shifted left by an amount tied to its index and ringed with a
 * white circular border.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person

internal class RecognitionTileItemsIndexedItemContent(private val items: List<Person>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing throws when the index is outside the items list.
        val person = items[index]
        // The shift grows with the index: index 1 moves left by space_md, index 3 by three times
        // space_md, and index 0 keeps no offset at all.
        val isFirst = index == 0

        // Avatars after the first overlap the previous one
        PctyAvatar(
            modifier = Modifier
                .then(
                    if (isFirst) Modifier else Modifier.offset(x = -spacing.space_md * index),
                )
                .border(
                    BorderStroke(
                        width = borders.weight.default,
                        color = Color.White,
                    ),
                    CircleShape,
                ),
            model = person.imageFile.url,
            initials = person.initials,
            size = AvatarSize.Default,
        )
    }
}
