/*
 * Carries the badge identifiers sent as the body of the badge-count request.
 */
package com.brivivio.zalratra.badgesapi

data class MenuBadgeCountRequestDto(
    val badges: List<String>,
)
