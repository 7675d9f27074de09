/*
 * Creates an EditPunchViewModel from nine dependencies looked up in the Koin scope, leaving the
 * parameters holder unread.
 */
package com.brivivio.zalratra.punchv2impl.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.EditPunchNavArgs
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.EditPunchViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EditPunchViewModelCreator : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // The EditPunchNavArgs come from the scope and not from parametersHolder, so a definition
        // for them must exist there before this runs. If any lookup fails, Koin throws and no view
        // model is built.
        return EditPunchViewModel(
            parameters = scope.get<EditPunchNavArgs>(),
            getPunchEventByIdUseCase = scope.get(),
            getMissedPunchByIdUseCase = scope.get(),
            getTimeCardCorrectionSettingsUseCase = scope.get(),
            getCostCentersUseCase = scope.get(),
            submitPunchCorrectionUseCase = scope.get(),
            getCostCentersDisplayTextUseCase = scope.get(),
            trackAnalyticsActionUseCase = scope.get(),
            timeProvider = scope.get()
        )
    }
}
