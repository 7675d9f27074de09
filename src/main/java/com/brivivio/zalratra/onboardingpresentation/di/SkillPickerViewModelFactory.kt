/*
 * Builds the skill picker view model for Koin from three values resolved from the scope by type:
 * the screen's navigation arguments and two use cases.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsFormUseCase
import com.brivivio.zalratra.onboardingpresentation.skills.SkillPickerScreenNavArgs
import com.brivivio.zalratra.onboardingpresentation.skills.SkillPickerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SkillPickerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ViewModel {
        // SkillPickerScreenNavArgs must be resolvable from the scope at this point. If it is not,
        // get throws before the view model is created.
        return SkillPickerViewModel(
            args = scope.get<SkillPickerScreenNavArgs>(),
            getSkillsFormUseCase = scope.get<GetSkillsFormUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
        )
    }
}
