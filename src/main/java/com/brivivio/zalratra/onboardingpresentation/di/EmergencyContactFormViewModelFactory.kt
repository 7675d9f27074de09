/*
 * Builds an EmergencyContactFormViewModel for Koin. The class is itself a (Scope,
 * ParametersHolder) -> ViewModel function, which is the shape Koin expects of a definition. It
 * fills all seventeen constructor arguments with scope.get().
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.onboardingpresentation.emergencycontacts.form.EmergencyContactFormViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EmergencyContactFormViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Each scope.get() infers its type from the named parameter it fills. The parameters
        // holder is never read, and Koin throws here if any of those types lacks a definition in
        // the scope.
        return EmergencyContactFormViewModel(
            args = scope.get(),
            fetchEmergencyContact = scope.get(),
            updateEmergencyContact = scope.get(),
            taskDetailHandler = scope.get(),
            getAddressBookContactData = scope.get(),
            trackAnalyticsAction = scope.get(),
            getSignedFileUrl = scope.get(),
            getFileName = scope.get(),
            uploadFile = scope.get(),
            markSingleFileGuidForPotentialDeletion = scope.get(),
            registerTempUriForLaterDeletion = scope.get(),
            getSavedSignature = scope.get(),
            validateFormFields = scope.get(),
            saveDraftFormFieldValue = scope.get(),
            createSignatureAcknowledgement = scope.get(),
            signatureAgreementHandler = scope.get(),
            savedStateHandle = scope.get()
        )
    }
}
