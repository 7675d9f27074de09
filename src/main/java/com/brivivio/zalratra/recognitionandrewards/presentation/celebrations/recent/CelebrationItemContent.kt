package com.brivivio.zalratra.recognitionandrewards.presentation.celebrations.recent

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyListCellItem

/**
 * One row of the recent celebrations list: the celebrated person's avatar with the celebration
 * badge, the title and the subtitle; a tap hands the celebration to [onClick].
 */
@Composable
internal fun CelebrationListItem(
    celebration: CelebrationUiModel,
    onClick: (CelebrationUiModel) -> Unit,
) {
    PctyListCellItem(
        title = celebration.title,
        caption = celebration.subtitle,
        onItemClick = { onClick(celebration) },
        avatarText = celebration.initials,
        avatarImageUrl = celebration.avatarUrl,
        badgeText = celebration.badgeImageUrl,
        badgeDescription = celebration.badgeImageGuid,
        enabled = true,
    )
}
