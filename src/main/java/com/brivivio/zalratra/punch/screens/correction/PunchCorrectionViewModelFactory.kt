/*
 * Builds a PunchCorrectionViewModel for Koin from a scope and a parameters holder. The screen's
 * Parameters come from the holder, and the five use cases the view model needs are resolved from
 * the scope. The result is returned as a ViewModelWithParameters with an unknown type argument.
 */
package com.brivivio.zalratra.punch.screens.correction

import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.punch.domain.usecases.CancelPunchCorrectionUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetEditableActivityTimePeriodUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetPunchCorrectionByEventIdUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetTimeCardCorrectionSettingsUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

class PunchCorrectionViewModelFactory :
  (Scope, ParametersHolder) -> ViewModelWithParameters<*> {
  override operator fun invoke(
    scope: Scope,
    parametersHolder: ParametersHolder
  ): ViewModelWithParameters<*> {
    // Parameters are looked up by class, not by position. If no value of that type was passed,
    // creation fails with a DefinitionParameterException whose message names the fully qualified
    // class.
    val parameters = parametersHolder.getOrNull<PunchCorrectionViewModel.Parameters>(
      PunchCorrectionViewModel.Parameters::class
    ) ?: throw DefinitionParameterException(
      "No value found for type '${PunchCorrectionViewModel.Parameters::class.getFullName()}'"
    )
    // Each use case is fetched from the given scope when this factory runs, so all five must be
    // defined in that scope before the view model is requested.
    return PunchCorrectionViewModel(
      parameters = parameters,
      getPunchCorrectionByEventIdUseCase = scope.get<GetPunchCorrectionByEventIdUseCase>(),
      cancelPunchCorrectionUseCase = scope.get<CancelPunchCorrectionUseCase>(),
      getTimeCardCorrectionSettingsUseCase = scope.get<GetTimeCardCorrectionSettingsUseCase>(),
      getEditableActivityTimePeriodUseCase = scope.get<GetEditableActivityTimePeriodUseCase>(),
      trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
    )
  }
}
