/*
 * Builds the bottom navigation items as a flow that recomputes whenever connectivity, the unseen
 * notification count, the non-employee flag or the Obdavia-only flag emits. Each emission picks
 * one of three page sets from ScaffoldPagesProvider and passes in the badge count and the Search
 * feature flag. When offline, it then disables all items except the home destinations.
 */
package com.brivivio.zalratra.usecases

import com.brivivio.zalratra.obdavia.IsObdaviaOnlyUserUseCase
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.BottomBarDestinationItem
import com.brivivio.zalratra.navigation.ScaffoldPagesProvider
import com.brivivio.zalratra.notifications.domain.usecase.GetNotificationCountUseCase
import com.brivivio.zalratra.session.domain.usecase.IsNonEmployeeUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class GetBottomBarDestinationItemsUseCase(
    private val isOnlineUseCase: IsOnlineUseCase,
    private val isNonEmployeeUseCase: IsNonEmployeeUseCase,
    private val isObdaviaOnlyUserUseCase: IsObdaviaOnlyUserUseCase,
    private val isFeatureFlagEnabledUseCase: IsFeatureFlagEnabledUseCase,
    getNotificationCountUseCase: GetNotificationCountUseCase
) {
    /**
     * A missing or non-positive unseen count maps to null, so no badge count is passed; for
     * example, 0 becomes null and 3 stays 3. Emitting null at start lets combine produce items
     * before the first count arrives, because combine waits for every source to emit once.
     */
    private val unseenNotificationCount = getNotificationCountUseCase.getNotificationCount()
        .map { it?.unseen?.let { count -> if (count <= 0) null else count } }
        .onStart { emit(null) }

    /**
     * The Search flag is read inside the combine lambda, so it is read again only when one of the
     * four flows emits, not when the flag itself changes.
     */
    operator fun invoke(): Flow<List<BottomBarDestinationItem<Destination>>> = combine(
        isOnlineUseCase.invoke(),
        unseenNotificationCount,
        isNonEmployeeUseCase.invoke(),
        isObdaviaOnlyUserUseCase.isObdaviaOnlyUser()
    ) { isOnline, unseenCount, isNonEmployee, isObdaviaOnlyUser ->
        val isSearchEnabled = isFeatureFlagEnabledUseCase.invoke(FeatureFlag.Search)

        // The Obdavia-only check comes first, so a user who is also a non-employee still gets the
        // Obdavia pages.
        val destinationItems = if (isObdaviaOnlyUser) {
            ScaffoldPagesProvider.provideForObdavia(
                unseenNotificationCount = unseenCount,
                isSearchEnabled = isSearchEnabled
            )
        } else if (isNonEmployee) {
            ScaffoldPagesProvider.provideForCSA(
                unseenNotificationCount = unseenCount,
                isSearchEnabled = isSearchEnabled
            )
        } else {
            ScaffoldPagesProvider.provideDefault(
                unseenNotificationCount = unseenCount,
                isSearchEnabled = isSearchEnabled
            )
        }

        // Online, the list passes through unchanged. Offline, copy rebuilds each item with only
        // its enabled field changed, keeping every other field.
        if (isOnline) {
            destinationItems
        } else {
            // Offline: only the home destinations stay enabled
            destinationItems.map { destination ->
                destination.copy(
                    enabled = destination.destination == DestinationTo.Home.Root ||
                            destination.destination == DestinationTo.Obdavia.Home
                )
            }
        }
    }
}
