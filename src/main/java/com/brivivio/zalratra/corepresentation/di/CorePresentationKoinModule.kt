package com.brivivio.zalratra.corepresentation.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.corepresentation.aiassistant.AiAssistantButtonViewModel
import com.brivivio.zalratra.corepresentation.camera.CameraViewModel
import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBannerViewModel
import com.brivivio.zalratra.corepresentation.components.PctyWebViewWithCheckViewModel
import com.brivivio.zalratra.corepresentation.navigation.NavigatorDelegate
import com.brivivio.zalratra.corepresentation.navigation.NavigatorDelegateImpl
import com.brivivio.zalratra.corepresentation.navigation.linkparser.InternalDeepLinkParser
import com.brivivio.zalratra.corepresentation.navigation.linkparser.InternalDeepLinkParserImpl
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLinkCache
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLinkCacheImpl
import com.brivivio.zalratra.corepresentation.navigation.linkparser.PushLinkConvertor
import com.brivivio.zalratra.corepresentation.pdf.PctyPdfImageThumbnailCacheCleanupUseCase
import com.brivivio.zalratra.corepresentation.screens.featureflags.FeatureFlagsViewModel
import com.brivivio.zalratra.corepresentation.screens.networklogs.LogDetailViewModel
import com.brivivio.zalratra.corepresentation.screens.networklogs.LogsViewModel
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentViewModel
import com.brivivio.zalratra.corepresentation.statemanager.AppStateManager
import com.brivivio.zalratra.corepresentation.statemanager.AppStateManagerImpl

/**
 * Registers the shared presentation pieces in the global scope: the link pipeline, the app state
 * and navigation holders, and the view models of the shared screens. The holders are singletons,
 * so the activity that puts a link and the view model that reads it see the same cache.
 */
fun Injector.registerCorePresentationModule() = modules(
    module {
        // App state and navigation holders
        singleOf(::AppStateManagerImpl).bind(AppStateManager::class)
        singleOf(::NavigatorDelegateImpl).bind(NavigatorDelegate::class)

        // Link pipeline
        factoryOf(::PushLinkConvertor)
        factoryOf(::InternalDeepLinkParserImpl).bind(InternalDeepLinkParser::class)
        singleOf(::PushLinkCacheImpl).bind(PushLinkCache::class)

        // Use-Cases
        factoryOf(::PctyPdfImageThumbnailCacheCleanupUseCase)

        // ViewModels
        viewModelOf(::CameraViewModel)
        viewModelOf(::PctyWebViewWithCheckViewModel)
        viewModelOf(::PctyEmergencyModeBannerViewModel)
        viewModelOf(::AiAssistantButtonViewModel)
        viewModelOf(::DeepLinkWebContentViewModel)
        viewModelOf(::FeatureFlagsViewModel)
        viewModelOf(::LogsViewModel)
        viewModelOf(::LogDetailViewModel)
    },
)
