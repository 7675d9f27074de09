/*
 * Builds the menu UI state by converting the repository's menu data into a response DTO and
 * mapping it to UI. It then adds badge counts, fetched only for items flagged for a badge check.
 * If the badge lookup fails, the menu is returned without counts. Both return paths wrap the state
 * in a successful Result.
 */
package com.brivivio.zalratra.homedomain.usecases.menu

import com.brivivio.zalratra.badgesapi.BadgeCountRepository
import com.brivivio.zalratra.coredata.model.nextgenapi.MyBrivivioDto
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.homedata.model.ClaimResponse
import com.brivivio.zalratra.homedata.model.MenuItemResponse
import com.brivivio.zalratra.homedata.model.MenuResponseDto
import com.brivivio.zalratra.homedomain.model.menu.MenuUiState
import com.brivivio.zalratra.homedomain.model.menu.mapToUi

class GetMenuUseCase(
    private val menuRepository: MenuRepository,
    private val badgeCountRepository: BadgeCountRepository,
) {

    suspend operator fun invoke(): Result<MenuUiState> {
        val responseDto = menuRepository.getMenuData().toResponse()

        val ui = responseDto.mapToUi()
        return withBadgeCount(ui)
    }

    private suspend fun withBadgeCount(
        ui: MenuUiState
    ): Result<MenuUiState> {

        // Only items with badgeCheck set and a non-null type are queried, and those type strings
        // later serve as the lookup keys.
        val ids = ui.menuItems
            .filter { it.badgeCheck }
            .mapNotNull { it.type }

        val countsResponse = badgeCountRepository.getBadgeCount(ids)

        // Badge counts are optional; fall back to the menu without them.
        if (!countsResponse.isSuccess) {
            return Result.success(ui)
        }

        // Both sides are lowercased so matching ignores case. With duplicate names the last entry
        // wins, and null data gives an empty map.
        val counts = countsResponse.getOrNull()
            ?.data
            ?.associate { it.name?.lowercase() to it.value?.toInt() }
            .orEmpty()

        val updated = ui.menuItems.map { item ->
            val key = item.type?.lowercase()
            // Every item gets a count, including items that were not queried. A missing key yields
            // 0, so type "Inbox" with no "inbox" entry shows 0.
            val bageCount = counts[key] ?: 0
            item.copy(badgeCount = bageCount)
        }

        return Result.success(ui.copy(menuItems = updated))
    }
}

/**
 * A null DTO or any null list becomes an empty list, so the mapper never sees nulls.
 */
private fun MyBrivivioDto?.toResponse(): MenuResponseDto {
    return MenuResponseDto(
        highSecurityAreas = this?.highSecurityAreas ?: listOf(),
        menuItems = this?.menus?.map {
            MenuItemResponse(
                it.badgeCheck,
                it.order,
                it.type
            )
        } ?: listOf(),
        claims = this?.claims?.map {
            ClaimResponse(
                it.actionItems,
                it.name,
                it.xMobileItemCode
            )
        } ?: listOf()
    )
}
