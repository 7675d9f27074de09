/*
 * Builds the skill form view model for Koin from fourteen dependencies, each fetched from the
 * scope by type with get. Besides the form use cases, these include a kotlinx-datetime TimeZone
 * and a TimeProvider. A new instance is returned on each call, and the factory keeps no state.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteDraftFieldValuesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileInfoUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSkillsFormUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveSkillsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFilesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.skills.SkillFormViewModel
import kotlinx.datetime.TimeZone
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin view model definition; the form parameters are also taken from the scope. */
class SkillFormViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * The form's Parameters object is looked up by type, so the scope must already hold one before
     * this runs. Otherwise get throws and construction fails.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ViewModel {
        // Several types differ from those in the self-service profile factory. This one takes
        // UploadFilesUseCase, SaveDraftFieldValueUseCase and GetSignedFileInfoUseCase, and it
        // passes SaveSkillsUseCase to the saveSkillUseCase argument. When changing either factory,
        // keep the imports and get calls in step with the constructor.
        return SkillFormViewModel(
            parameters = scope.get<SkillFormViewModel.Parameters>(),
            getSkillsFormUseCase = scope.get<GetSkillsFormUseCase>(),
            timeProvider = scope.get<TimeProvider>(),
            timeZone = scope.get<TimeZone>(),
            saveSkillUseCase = scope.get<SaveSkillsUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            getFileNameUseCase = scope.get<GetFileNameUseCase>(),
            uploadFilesUseCase = scope.get<UploadFilesUseCase>(),
            markSingleFileForPotentialDeletionUseCase = scope.get<MarkSingleFileGuidForPotentialDeletionUseCase>(),
            registerTempUriForLaterDeletionUseCase = scope.get<RegisterTempUriForLaterDeletionUseCase>(),
            getSignedFileInfoUseCase = scope.get<GetSignedFileInfoUseCase>(),
            saveDraftFieldValueUseCase = scope.get<SaveDraftFieldValueUseCase>(),
            deleteDraftFieldValuesUseCase = scope.get<DeleteDraftFieldValuesUseCase>(),
            savedStateHandle = scope.get<SavedStateHandle>(),
        )
    }
}
