/*
 * Builds the menu's data stream. Remote menu items from the repository get badge counts,
 * feature-flagged local items are appended after them, and stored recents are resolved against
 * that combined list. Each combine re-emits whenever any of its sources changes, using the latest
 * value of the others.
 */
package com.brivivio.zalratra.menuimpl.domain.usecase

import com.brivivio.zalratra.badges.BadgeCountRepository
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.repository.MenuRepository
import com.brivivio.zalratra.coredomain.model.MenuItemName
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.menuimpl.data.model.toDomain
import com.brivivio.zalratra.menuimpl.domain.model.MenuItem
import com.brivivio.zalratra.menuimpl.domain.model.MenuItemsData
import com.brivivio.zalratra.menuimpl.domain.model.toMenuItemNameEntity
import com.brivivio.zalratra.menuimpl.domain.model.withBadgeCount

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ObserveMenuItemsUseCase(
    private val menuRepository: MenuRepository,
    badgeCountRepository: BadgeCountRepository,
    isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
) {
    /**
     * A null menu DTO counts as no remote items, and items whose conversion returns null are
     * dropped before badges apply. localMenuItems is declared below but is read only inside this
     * lambda, which runs on collection, after construction has finished.
     */
    private val menuItemsWithBadges = combine(
        menuRepository.getMenuDataFlow(),
        badgeCountRepository.getBadges(),
    ) { menuDto, pendingBadges ->
        (menuDto?.menuItems ?: emptyList())
            .mapNotNull { it.toDomain() }
            .withBadgeCount(pendingBadges) + localMenuItems
    }

    /**
     * Flags are read once at construction, so a later flag change does not alter this instance's
     * list. The order of the checks sets the order of the appended items.
     */
    private val localMenuItems: List<MenuItem> = buildList {
        if (isFeatureFlagEnabledUseCase.invoke(FeatureFlag.Workflows)) {
            add(getWorkflowsNativeMenuItem())
        }

        if (isFeatureFlagEnabledUseCase.invoke(FeatureFlag.CompanyLinks)) {
            add(getCompanyLinksNativeMenuItem())
        }

        if (isFeatureFlagEnabledUseCase.invoke(FeatureFlag.Payroll)) {
            add(getPayrollNativeMenuItem())
        }

        if (isFeatureFlagEnabledUseCase.invoke(FeatureFlag.PortalCalendar)) {
            add(getCalendarPortalMenuItem())
        }
    }

    operator fun invoke(): Flow<MenuItemsData> = combine(
        menuItemsWithBadges,
        menuRepository.getRecentsFlow()
    ) { menuItems, recents ->
        MenuItemsData(
            menuItems = menuItems,
            recents = recents.mapNotNull { recent ->
                menuItems.find { it.name.toMenuItemNameEntity() == recent }
            },
        )
    }

    /**
     * Local items have fixed titles and never show a notification.
     */
    private fun getWorkflowsNativeMenuItem() = MenuItem(
        name = MenuItemName.WorkflowsNative,
        title = "Workflows Native",
        hasNotification = false,
    )

    private fun getCompanyLinksNativeMenuItem() = MenuItem(
        name = MenuItemName.CompanyLinksNative,
        title = "Company Links Native",
        hasNotification = false,
    )

    private fun getPayrollNativeMenuItem() = MenuItem(
        name = MenuItemName.Payroll,
        title = "Payroll",
        hasNotification = false,
    )

    private fun getCalendarPortalMenuItem() = MenuItem(
        name = MenuItemName.CalendarPortal,
        title = "Calendar Portal",
        hasNotification = false,
    )
}
