/*
 * Supplies Koin with the skill form camera view model, built through its no-argument constructor,
 * so nothing has to be resolved from the scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormCameraViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SkillFormCameraViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ViewModel {
        return SkillFormCameraViewModel()
    }
}
