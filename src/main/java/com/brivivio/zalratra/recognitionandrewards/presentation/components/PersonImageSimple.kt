/*
 * Wraps PctyAvatar so callers can pass a Person and a size instead of an image URL and initials.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.recognitionandrewards.domain.model.Person

/**
 * A person's avatar: their photo, or their initials while it has none.
 */
@Composable
internal fun PersonImageSimple(
    person: Person,
    size: AvatarSize,
    modifier: Modifier = Modifier,
) {
    // url comes from person.imageFile.url and initials from person.initials. PctyAvatar decides
    // which of the two it draws.
    PctyAvatar(
        modifier = modifier,
        url = person.imageFile.url,
        initials = person.initials,
        size = size,
    )
}
