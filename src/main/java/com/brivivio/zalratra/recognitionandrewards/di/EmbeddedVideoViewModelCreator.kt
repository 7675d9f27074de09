/*
 * Builds an EmbeddedVideoViewModel from a Koin scope, resolving its content repository and two use
 * cases by type; injection parameters are ignored.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.embeddedvideo.EmbeddedVideoViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val embeddedVideoViewModelCreator = { scope: Scope, _: ParametersHolder ->
    EmbeddedVideoViewModel(
        contentManagementRepository = scope.get(),
        isValidUrlUseCase = scope.get(),
        recoverEmbeddedVideoLinkUseCase = scope.get()
    )
}
