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

/**
 * Every dependency comes from the scope. Koin's get throws if any type here has no reachable
 * definition, so the screen fails when it is created.
 */
internal class EditPunchViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Nav args are read from the scope, not from the call parameters, so they must be declared
        // in that scope before this runs.
        val editPunchNavArgs = p1.get<EditPunchNavArgs>()
        val getPunchEventByIdUseCase = p1.get<GetPunchEventByIdUseCase>()
        val getMissedPunchByIdUseCase = p1.get<GetMissedPunchByIdUseCase>()
        val getTimeCardCorrectionSettingsUseCase = p1.get<GetTimeCardCorrectionSettingsUseCase>()
        val getCostCentersUseCase = p1.get<GetCostCentersUseCase>()
        val submitPunchCorrectionUseCase = p1.get<SubmitPunchCorrectionUseCase>()
        val getCostCentersDisplayTextUseCase = p1.get<GetCostCentersDisplayTextUseCase>()
        val trackAnalyticsActionUseCase = p1.get<TrackAnalyticsActionUseCase>()
        val timeProvider = p1.get<TimeProvider>()

        // Arguments are positional, so their order must follow the EditPunchViewModel constructor.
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
