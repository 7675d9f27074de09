/*
 * Builds a PunchRecordViewModel for Koin from a required Parameters value and four use cases
 * resolved from the given scope. The parameters holder is checked first, so a missing Parameters
 * fails before any dependency is looked up. The use cases are then fetched one by one and passed
 * by name to the view model constructor.
 */
package com.brivivio.zalratra.punch.screens.punchrecord

import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.punch.domain.usecases.GetEditableActivityTimePeriodUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPunchEventByIdUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetTimeCardCorrectionSettingsUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

class PunchRecordViewModelFactory: Function2<Scope, ParametersHolder, ViewModelWithParameters<*>> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModelWithParameters<*> {
        // A missing Parameters raises DefinitionParameterException naming the expected type's full
        // name.
        val pro = parameters.getOrNull<PunchRecordViewModel.Parameters>()
            ?: throw DefinitionParameterException(
                "No value found for type '${PunchRecordViewModel.Parameters::class.getFullName()}'",
            )
        // Each scope.get call resolves the dependency by the declared type of its variable, so
        // these explicit types are required.
        val getPunchEventByIdUseCase: GetPunchEventByIdUseCase = scope.get()
        val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase = scope.get()
        val getEditableActivityTimePeriod: GetEditableActivityTimePeriodUseCase = scope.get()
        val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase = scope.get()
        return PunchRecordViewModel(
            initParameters = pro,
            getPunchEventByIdUseCase = getPunchEventByIdUseCase,
            getTimeCardCorrectionSettingsUseCase = getTimeCardCorrectionSettingsUseCase,
            getEditableActivityTimePeriodUseCase = getEditableActivityTimePeriod,
            trackAnalyticsActionUseCase = trackAnalyticsActionUseCase,
        )
    }
}
