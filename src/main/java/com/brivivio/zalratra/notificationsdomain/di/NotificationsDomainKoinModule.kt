/*
 * Adds the notification use cases to an Injector. The data-layer module is registered first, then
 * one module holding all eight use-case definitions is added through modules.
 */
package com.brivivio.zalratra.notificationsdomain.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.notificationsdata.di.registerNotificationsDataModule
import com.brivivio.zalratra.notificationsdomain.usecase.DeleteNotificationUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.GetNotificationCountUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.GetNotificationDetailUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.GetNotificationsPageUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.LoadNotificationsPageUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.MarkNotificationAsReadUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.MarkNotificationsAsSeenUseCase
import com.brivivio.zalratra.notificationsdomain.usecase.ReloadNotificationCountUseCase

fun Injector.registerNotificationsDomainModule() {
    // Because the data module is registered inside this function, callers only need to call
    // registerNotificationsDomainModule to get both layers.
    registerNotificationsDataModule()
    modules(
        module {
            // Each use case is passed to singleOf as a constructor reference, so no instance is
            // built in this file and the injector decides when to call the constructor.
            singleOf(::DeleteNotificationUseCase)
            singleOf(::GetNotificationCountUseCase)
            singleOf(::GetNotificationsPageUseCase)
            singleOf(::GetNotificationDetailUseCase)
            singleOf(::LoadNotificationsPageUseCase)
            singleOf(::MarkNotificationAsReadUseCase)
            singleOf(::MarkNotificationsAsSeenUseCase)
            singleOf(::ReloadNotificationCountUseCase)
        }
    )
}
