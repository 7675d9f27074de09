/*
 * Groups the badge entries with the errors reported in the same response.
 */
package com.brivivio.zalratra.homedomain.model.menu

data class MenuBadgeCountUiState(
    val dataUi: List<BadgeCountDataUi>,
    val errors: List<BadgeCountErrorUi>
)
