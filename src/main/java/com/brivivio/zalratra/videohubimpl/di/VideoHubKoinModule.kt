/*
 * Registers the video hub's dependencies with the app Injector: the remote API, the repository,
 * the enabled check, the direction provider and the screen's view model. All of them go into one
 * module added under the caller's instanceScope.
 */
package com.brivivio.zalratra.videohubimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.coredata.api.singleOf
import com.brivivio.zalratra.videohub.data.VideoHubRepository
import com.brivivio.zalratra.videohub.domain.usecase.FetchFoldersUseCase
import com.brivivio.zalratra.videohub.domain.usecase.FetchVideoUrlUseCase
import com.brivivio.zalratra.videohub.domain.usecase.FetchVideosUseCase
import com.brivivio.zalratra.videohub.domain.usecase.IsVideoHubEnabledUseCase
import com.brivivio.zalratra.videohub.presentation.VideoHubDirectionProvider
import com.brivivio.zalratra.videohubimpl.data.remote.VideoHubApi
import com.brivivio.zalratra.videohubimpl.data.repository.VideoHubRepositoryImpl
import com.brivivio.zalratra.videohubimpl.domain.usecase.IsVideoHubEnabledUseCaseImpl
import com.brivivio.zalratra.videohubimpl.presentation.screens.VideoHubDirectionProviderImpl
import com.brivivio.zalratra.videohubimpl.presentation.screens.VideoHubViewModel

/**
 * The repository is one single bound to the three fetch use cases it implements, so the folder
 * hierarchy it caches is shared by every use case and by each video hub screen.
 */
fun Injector.registerVideoHubModule(instanceScope: InstanceScope) {
    modules(
        module {
            singleOf<VideoHubApi>()
            // Because of the bind list, a request for any of the four listed types returns this
            // same instance.
            singleOf(::VideoHubRepositoryImpl) bind arrayOf(
                VideoHubRepository::class,
                FetchFoldersUseCase::class,
                FetchVideosUseCase::class,
                FetchVideoUrlUseCase::class,
            )
            // Factories give a new instance on each request, unlike the single repository above,
            // so these two keep no state between lookups.
            factoryOf(::IsVideoHubEnabledUseCaseImpl) bind IsVideoHubEnabledUseCase::class
            factoryOf(::VideoHubDirectionProviderImpl) bind VideoHubDirectionProvider::class
            // viewModelOf builds VideoHubViewModel through its constructor, so each of its
            // parameters must be resolvable from definitions registered with the Injector.
            viewModelOf(::VideoHubViewModel)
        },
        instanceScope,
    )
}
