/*
 * Shows the localized priority label as a neutral-light tag. It takes no parameters, so the caller
 * decides when it appears.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.list.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.notifications.R

/**
 * The tag a priority notification carries under its text.
 */
@Composable
internal fun NotificationsListItemTag() {
    // The label text comes from the notifications module's string resources.
    PctyTag(
        title = stringResource(id = R.string.notifications_list_item_priority_tag),
        type = PctyTagType.NeutralLight,
    )
}
