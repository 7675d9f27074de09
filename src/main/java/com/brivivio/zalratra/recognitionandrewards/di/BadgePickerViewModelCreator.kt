/*
 * Builds a BadgePickerViewModel from a Koin scope, resolving each of its three constructor
 * arguments by type with scope.get(); the ParametersHolder is ignored.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.BadgePickerViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val badgePickerViewModelCreator = { scope: Scope, _: ParametersHolder ->
    BadgePickerViewModel(
        parameters = scope.get(),
        recognitionBadgeRepository = scope.get(),
        trackAnalyticsActionUseCase = scope.get()
    )
}
