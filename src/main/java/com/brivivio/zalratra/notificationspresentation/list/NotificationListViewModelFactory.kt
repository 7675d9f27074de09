/*
 * Builds the notification list view model for Koin, resolving each of its dependencies from the
 * Koin scope it is given. These cover notification paging and counts, deleting, read and seen
 * marking, the unread chat count, analytics, menu availability, push link conversion and a
 * coroutine scope.
 */
package com.brivivio.zalratra.notificationspresentation.list

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.chatdomain.usecases.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.coredomain.usecases.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLinkConvertor
import com.brivivio.zalratra.notificationsdomain.usecase.DeleteNotificationUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.GetNotificationCountUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.GetNotificationsPageUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.LoadNotificationsPageUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.MarkNotificationAsReadUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.MarkNotificationsAsSeenUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.ReloadNotificationCountUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase

import kotlinx.coroutines.CoroutineScope

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Has the shape of a Koin definition lambda: it takes the Koin scope and parameters and returns a
 * ViewModel, so it can be registered as a view model definition.
 */
internal class NotificationListViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {

    /**
     * Each call creates a new view model. scope.get throws if a type has no Koin definition, so
     * every use case listed here must be resolvable from the scope passed in. The CoroutineScope
     * also comes from Koin, so the view model's work runs in whichever scope Koin provides.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel =
            NotificationListViewModel(
                    getNotificationsPageUseCase = scope.get<GetNotificationsPageUseCase>(),
                    getNotificationCountUseCase = scope.get<GetNotificationCountUseCase>(),
                    getUnreadMessageCountUseCase = scope.get<GetUnreadMessageCountUseCase>(),
                    deleteNotificationUseCase = scope.get<DeleteNotificationUseCase>(),
                    markNotificationAsReadUseCase = scope.get<MarkNotificationAsReadUseCase>(),
                    markNotificationsAsSeenUseCase = scope.get<MarkNotificationsAsSeenUseCase>(),
                    reloadNotificationCountUseCase = scope.get<ReloadNotificationCountUseCase>(),
                    loadNotificationsPageUseCase = scope.get<LoadNotificationsPageUseCase>(),
                    trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
                    isMenuItemAvailableUseCase = scope.get<IsMenuItemAvailableUseCase>(),
                    pushLinkConvertor = scope.get<PushLinkConvertor>(),
                    coroutineScope = scope.get<CoroutineScope>(),
            )
}
