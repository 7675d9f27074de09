/*
 * Builds a GiveRecognitionViewModel from a Koin scope, resolving all twelve constructor arguments,
 * navArgs included, by type with scope.get() rather than from the ignored ParametersHolder.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each scope.get() infers its type from the constructor parameter, so every one of these types
 * needs a definition reachable from the scope, or Koin fails when the view model is created.
 */
internal val giveRecognitionViewModelCreator = { scope: Scope, _: ParametersHolder ->
    GiveRecognitionViewModel(
        navArgs = scope.get(),
        recognitionBadgeRepository = scope.get(),
        recognitionRepository = scope.get(),
        submitRecognitionAndRefreshUseCase = scope.get(),
        trackAnalyticsActionUseCase = scope.get(),
        getWalletUseCase = scope.get(),
        getValidCrossCompanyIdsUseCase = scope.get(),
        filterEnabledAttachmentOptionsUseCase = scope.get(),
        resizeImageUseCase = scope.get(),
        createFileUriUseCase = scope.get(),
        pollVideoUrlUseCase = scope.get(),
        getAvailableOriginatorsUseCase = scope.get()
    )
}
