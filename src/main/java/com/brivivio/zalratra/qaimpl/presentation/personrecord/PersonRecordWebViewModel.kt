/*
 * Builds the web address of the current user's person record for the selected API environment and
 * hands it to the shared deep-link web content handling. Creating the view model starts loading at
 * once. Loading reads the user session, requests a SAML result and swaps that result's url for the
 * person record address. It then passes the result, with the private state flow, to processResult.
 * Screens read that state through uiState.
 */
package com.brivivio.zalratra.qaimpl.presentation.personrecord

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredomain.usecases.GetSamlForLinkUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.corepresentation.screens.webcontent.BaseDeepLinkWebContentViewModel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PersonRecordWebViewModel(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val getSamlForLinkUseCase: GetSamlForLinkUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase
) : ViewModel(), BaseDeepLinkWebContentViewModel, UserSessionViewModel {

    /**
     * The initial state is a default UiState, and only this class can write to it.
     */
    private val _uiState = MutableStateFlow(BaseDeepLinkWebContentViewModel.UiState())
    val uiState: StateFlow<BaseDeepLinkWebContentViewModel.UiState> = _uiState.asStateFlow()

    init {
        // Loading starts on construction, so a screen that collects uiState does not need to ask
        // for it.
        loadScreen()
    }

    private fun UserSession.getPersonRecordUrl(): String {
        return "https://${getBaseUrl()}/corehr/person-record/mobile/record/" +
                "companyId/$companyCode/assignmentId/${employeeId}/tab/summary?" +
                "__viewedCompanyId=$companyCode${getDefaultBranchOrEmpty()}"
    }

    // The Tin environment serves the person record from a dedicated branch release.
    private fun getDefaultBranchOrEmpty(): String {
        // The fragment starts with "&" so it can be appended straight after the __viewedCompanyId
        // value. Every other environment gets an empty string, which leaves the address unchanged.
        return if (getSelectedApiEnvironmentUseCase.getSelectedEnvironment() == ApiEnvironment.TinApiEnvironment) {
            "&branchRelease=F4A967277C352F6116BEEAD79D475DA5"
        } else ""
    }

    private fun getBaseUrl(): String {
        // This when has no else branch, so any new ApiEnvironment needs its own host here or this
        // stops compiling.
        return when (getSelectedApiEnvironmentUseCase.getSelectedEnvironment()) {
            ApiEnvironment.BronzeApiEnvironment  -> "bronze.go.qa.payroll.example"
            ApiEnvironment.CarbonApiEnvironment  -> "carbon.go.payroll.example"
            ApiEnvironment.CorpApiEnvironment  -> "corp.go.payroll.example"
            ApiEnvironment.DemoApiEnvironment  -> "demo.go.payroll.example"
            ApiEnvironment.DRApiEnvironment  -> "drprod.go.payroll.example"
            ApiEnvironment.ProdApiEnvironment  -> "go.payroll.example"
            ApiEnvironment.TinApiEnvironment  -> "tin.go.qa.payroll.example"
        }
    }

    override fun loadScreen() {
        launch {
            // Without a session the coroutine ends here, and processResult is never called for
            // this load.
            val session = getUserSessionUseCase() ?: return@launch
            val result = getSamlForLinkUseCase("webplatformI9Verification", "")
            // The person record URL replaces the url of the SAML result that goes to processResult.
            processResult(result.map { it.copy(url = session.getPersonRecordUrl()) }, _uiState)
        }
    }
}
