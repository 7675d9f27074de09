/*
 * Registers the home-data repositories and the notifications API with the injector, all in one
 * module tied to the scope the caller passes. Each repository is registered by its
 * implementation's constructor and also bound to its interface, so asking for either type resolves
 * to the same registration.
 */
package com.brivivio.zalratra.homedata.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.ApiProvider
import com.brivivio.zalratra.homedata.remote.NotificationsApi
import com.brivivio.zalratra.homedata.repository.AboutProfileRepository
import com.brivivio.zalratra.homedata.repository.AboutProfileRepositoryImpl
import com.brivivio.zalratra.homedata.repository.HomeRepository
import com.brivivio.zalratra.homedata.repository.HomeRepositoryImpl
import com.brivivio.zalratra.homedata.repository.NotificationsSettingsRepository
import com.brivivio.zalratra.homedata.repository.NotificationsSettingsRepositoryImpl
import com.brivivio.zalratra.homedata.repository.TasksRepository
import com.brivivio.zalratra.homedata.repository.TasksRepositoryImpl
import com.brivivio.zalratra.homedata.repository.UserProfileRepository
import com.brivivio.zalratra.homedata.repository.UserProfileRepositoryImpl

/**
 * The instanceScope argument is passed to modules alongside the module, so it decides which scope
 * owns these registrations.
 */
fun Injector.registerHomeDataModule(instanceScope: InstanceScope) {
    modules(
        module {
            singleOf<TasksRepositoryImpl>(::TasksRepositoryImpl) bind TasksRepository::class
            singleOf<HomeRepositoryImpl>(::HomeRepositoryImpl) bind HomeRepository::class
            singleOf<AboutProfileRepositoryImpl>(::AboutProfileRepositoryImpl) bind AboutProfileRepository::class
            singleOf<UserProfileRepositoryImpl>(::UserProfileRepositoryImpl) bind UserProfileRepository::class
            singleOf<NotificationsSettingsRepositoryImpl>(::NotificationsSettingsRepositoryImpl) bind NotificationsSettingsRepository::class
            // NotificationsApi is built from the shared ApiProvider's Retrofit, not by a
            // constructor reference like the repositories above.
            single<NotificationsApi> {
                // ApiProvider is taken from the injector's session scope or global scope, not from the Koin scope
                val apiProviderScope = if (UserSessionScope::class.java.isAssignableFrom(ApiProvider::class.java)) {
                    this@registerHomeDataModule.userSessionScope
                } else {
                    this@registerHomeDataModule.globalScope
                }
                // retrofit.create returns a generated implementation of the NotificationsApi
                // interface.
                apiProviderScope.get<ApiProvider>().retrofit.create(NotificationsApi::class.java)
            } bind NotificationsApi::class
        },
        instanceScope,
    )
}
