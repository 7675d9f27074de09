package com.brivivio.zalratra.designsystem.zest.components.list.model

/**
 * Trailing content for `Contained` style [PctyListItem] instances. It currently adds nothing to
 * [PctyListItemTrailingContent].
 */
sealed interface PctyContainedListItemTrailingContent : PctyListItemTrailingContent
