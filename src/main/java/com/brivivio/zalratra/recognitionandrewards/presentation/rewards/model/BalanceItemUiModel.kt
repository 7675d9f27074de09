/*
 * Describes one balance list row, with leading and trailing title and subtitle texts plus optional
 * initials, avatar and badge image references.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.model

data class BalanceItemUiModel(
    val id: String,
    val leadingTitle: String,
    val leadingSubtitle: String,
    val trailingTitle: String,
    val trailingSubtitle: String,
    val initials: String? = null,
    val avatarUrl: String? = null,
    val badgeImageUrl: String? = null,
    val badgeImageGuid: String? = null,
)
