package com.brivivio.zalratra.homeimpl.domain.model

/**
 * One group on the home group posts card; the card shows its name.
 */
data class GroupPostItemUiState(
    val id: String,
    val name: String,
)
