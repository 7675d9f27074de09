/*
 * Builds a WorkspaceSettingsViewModel from a Koin scope, resolving its settings repository and its
 * analytics and feature-toggle use cases by type; the ParametersHolder is ignored.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import com.brivivio.zalratra.recognitionandrewards.presentation.workspacesettings.WorkspaceSettingsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val workspaceSettingsViewModelCreator = { scope: Scope, _: ParametersHolder ->
    WorkspaceSettingsViewModel(
        workspaceSettingsRepository = scope.get(),
        trackAnalyticsActionUseCase = scope.get(),
        isToggleFeatureEnabledUseCase = scope.get()
    )
}
