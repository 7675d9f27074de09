/*
 * View model for the fillable-form document screen. On construction it resets the form controls
 * and launches a SAML link request for a fixed deeplink name, passing the result into the
 * inherited web-content state. Close clicks either show an exit dialog or navigate up, depending
 * on the params flag.
 */
package com.brivivio.zalratra.onboardingpresentation.fillableforms

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.model.FillableFormsDocumentControls
import com.brivivio.zalratra.coredomain.usecases.GetSamlForLinkUseCase
import com.brivivio.zalratra.corepresentation.screens.webcontent.BaseDeepLinkWebContentViewModel
import com.brivivio.zalratra.corepresentation.screens.webcontent.FillableFormsWebContentViewModel
import com.brivivio.zalratra.corepresentation.utils.launch
import kotlinx.coroutines.flow.update

/**
 * A fixed link name that is passed as the first argument to the SAML link use case.
 */
private const val DEEPLINK_NAME: String = "noDecode_fillableFormReview"

class FillableFormsDocumentViewModel(
    private val params: FillableFormsDocumentParams,
    private val getSamlForLinkUseCase: GetSamlForLinkUseCase,
) : FillableFormsWebContentViewModel<FillableFormsDocumentViewModel.FillableFormsDocumentParams>(),
    UserSessionViewModel,
    BaseDeepLinkWebContentViewModel {

    /**
     * Loading starts as soon as the view model is constructed, with no call needed from the
     * screen.
     */
    init {
        loadScreen()
    }

    override fun loadScreen() {
        uiData.update { it.copy(controls = FillableFormsDocumentControls()) }
        launch {
            // A null deeplink string is sent to the use case as an empty string.
            getSamlForLinkUseCase(DEEPLINK_NAME, params.deeplinkParams.orEmpty()).let {
                processResult(it, webContentState)
            }
        }
    }

    override fun onCloseButtonClick() {
        if (!params.showExitDialog) {
            uiData.update { it.copy(isExitDialogVisible = true) }
        } else {
            navigateUp()
        }
    }

    /**
     * A data class, so the screen's remember key compares instances by value.
     */
    data class FillableFormsDocumentParams(
        val deeplinkParams: String?,
        val showExitDialog: Boolean,
    )
}
