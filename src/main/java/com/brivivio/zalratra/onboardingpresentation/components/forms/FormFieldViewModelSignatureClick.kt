/*
 * After tracking analytics, a signature tap offers the saved signature if one exists; otherwise it
 * requests the signature pad.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

public suspend fun FormFieldViewModel<*>.onSignatureClick() {
    trackAnalytics(formFieldAnalyticsActions.trackDrawSignatureAnalyticsAction)

    savedSignature.value?.let {
        _uiEvent.send(FormFieldViewModel.UiEvent.SelectSignature)
    } ?: _uiEvent.send(FormFieldViewModel.UiEvent.RequestSignaturePad)
}
