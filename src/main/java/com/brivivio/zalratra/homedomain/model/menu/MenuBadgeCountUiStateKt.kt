/*
 * Converts the badge count response into UI state. The response mapper hands each data element and
 * each error element to the per-element mappers below.
 */
@file:JvmName("MenuBadgeCountUiStateKt")

package com.brivivio.zalratra.homedomain.model.menu

import com.brivivio.zalratra.badgesapi.BadgeCountDataDto
import com.brivivio.zalratra.badgesapi.MenuBageCountResponseDto
import com.brivivio.zalratra.coredata.model.ErrorDto

fun MenuBageCountResponseDto.mapToUi(): MenuBadgeCountUiState {
    // A null data list from the response becomes an empty list, and the errors list below is
    // handled the same way.
    val data: List<BadgeCountDataUi> = data?.map {
        it.mapToUi()
    } ?: emptyList()
    val errors: List<BadgeCountErrorUi> = errors?.map {
        it.mapToUi()
    } ?: emptyList()
    return MenuBadgeCountUiState(
        dataUi = data,
        errors = errors
    )
}

/**
 * Copies each field across unchanged.
 */
fun BadgeCountDataDto.mapToUi(): BadgeCountDataUi {
    return BadgeCountDataUi(
        error = this.error,
        name = this.name,
        showBadge = this.showBadge,
        value = this.value
    )
}

fun ErrorDto.mapToUi(): BadgeCountErrorUi {
    return BadgeCountErrorUi(
        code = this.code,
        message = this.message
    )
}
