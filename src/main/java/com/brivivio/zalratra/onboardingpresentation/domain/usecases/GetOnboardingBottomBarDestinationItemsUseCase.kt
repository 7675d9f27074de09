/*
 * Produces the onboarding bottom bar items as a flow that emits again whenever the event-submitted
 * flag or the notification count changes. Once the submitted flag is true, notifications are
 * turned off and the badge is cleared. Because it uses combine, nothing is emitted until both
 * source flows have emitted at least once.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.corepresentation.navigation.OnboardingDestination
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.BottomBarDestinationItem
import com.brivivio.zalratra.notifications.domain.usecase.GetNotificationCountUseCase
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingBottomBarItemsProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetOnboardingBottomBarDestinationItemsUseCase(
    private val getNotificationCountUseCase: GetNotificationCountUseCase,
    private val getEventSubmittedUseCase: GetEventSubmittedUseCase,
) {
    operator fun invoke(): Flow<List<BottomBarDestinationItem<OnboardingDestination>>> =
        combine(
            getEventSubmittedUseCase(), getNotificationCountUseCase.getNotificationCount()
        ) { submitted, count ->
            val unseenNotifications = if (!submitted) count?.unseen else null
            // For example, submitted=false with unseen=3 gives a badge of 3, a null count gives 0,
            // and submitted=true gives notifications disabled with a badge of 0.
            OnboardingBottomBarItemsProvider.getOnboardingBottomBarItems(
                notificationsEnabled = !submitted, notificationsBadgeCount = unseenNotifications ?: 0
            )
        }
}
