/*
 * Creates the EditPunchViewModel by resolving nine dependencies from the Koin scope and passing
 * them in order to its constructor. The ParametersHolder is never read, so every input must
 * already be resolvable in the scope, including the navigation arguments. A missing definition
 * makes scope.get throw, and no view model is built.
 */
package com.brivivio.zalratra.punchimpl.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCostCentersDisplayTextUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCostCentersUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetMissedPunchByIdUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchEventByIdUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.SubmitPunchCorrectionUseCase
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchNavArgs
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EditPunchViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // The nav args come from the scope, not from parameters, so whatever opens the edit screen
        // has to make EditPunchNavArgs available in this scope before the view model is requested.
        val editPunchNavArgs = scope.get<EditPunchNavArgs>()
        val getPunchEventByIdUseCase = scope.get<GetPunchEventByIdUseCase>()
        val getMissedPunchByIdUseCase = scope.get<GetMissedPunchByIdUseCase>()
        val getTimeCardCorrectionSettingsUseCase = scope.get<GetTimeCardCorrectionSettingsUseCase>()
        val getCostCentersUseCase = scope.get<GetCostCentersUseCase>()
        val submitPunchCorrectionUseCase = scope.get<SubmitPunchCorrectionUseCase>()
        val getCostCentersDisplayTextUseCase = scope.get<GetCostCentersDisplayTextUseCase>()
        val trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        val timeProvider = scope.get<TimeProvider>()

        // The declared return type is the ViewModel base class, so callers of invoke see only
        // ViewModel and must cast if they need EditPunchViewModel itself.
        return EditPunchViewModel(
            editPunchNavArgs,
            getPunchEventByIdUseCase,
            getMissedPunchByIdUseCase,
            getTimeCardCorrectionSettingsUseCase,
            getCostCentersUseCase,
            submitPunchCorrectionUseCase,
            getCostCentersDisplayTextUseCase,
            trackAnalyticsActionUseCase,
            timeProvider,
        )
    }
}
