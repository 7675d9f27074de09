/*
 * Assembles the I-9 attachments view model. Its constructor takes use cases for fetching and
 * submitting I-9 documents, resolving signed file URLs, saving PDFs, marking lists of file GUIDs
 * for potential deletion and deleting draft field values, plus a TaskDetailHandler, analytics
 * tracking and a SavedStateHandle. Unlike the add-documents factory, this one resolves no
 * parameters object, and its deletion use case takes a list of GUIDs rather than a single one. The
 * factory has no fields, so repeated calls each return an independent view model.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteDraftFieldValuesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchI9DocumentsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitI9DocumentsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkListOfFileGuidsForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentsViewModel
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Instances fit wherever Koin expects a Scope.(ParametersHolder) -> ViewModel definition, since
 * Kotlin treats the two function types as interchangeable.
 */
class I9AttachmentsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Each call resolves nine dependencies by type through scope.get and ignores `params`. Any
     * unresolvable type, SavedStateHandle included, makes Koin throw at creation rather than at
     * first use.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        I9AttachmentsViewModel(
            fetchI9DocumentsUseCase = scope.get<FetchI9DocumentsUseCase>(),
            getSignedFileUrlUseCase = scope.get<GetSignedFileUrlUseCase>(),
            savePdfFromUrlToUriUseCase = scope.get<SavePdfFromUrlToUriUseCase>(),
            submitI9DocumentsUseCase = scope.get<SubmitI9DocumentsUseCase>(),
            markListOfFileGuidsForPotentialDeletionUseCase = scope.get<MarkListOfFileGuidsForPotentialDeletionUseCase>(),
            deleteDraftFieldValuesUseCase = scope.get<DeleteDraftFieldValuesUseCase>(),
            taskDetailHandler = scope.get<TaskDetailHandler>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            savedStateHandle = scope.get<SavedStateHandle>()
        )
}
