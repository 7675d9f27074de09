/*
 * Lets the user pick a test account for the current API environment. At creation a coroutine reads
 * the selected environment's name and stores the matching grouped test-user map in
 * Compose-observable state. Picking a user copies the state with that user set and leaves the map
 * as it is. Each change replaces the whole state object with a copy, so Compose readers see a new
 * value every time.
 */
package com.brivivio.zalratra.loginpresentation.screens.selecttestuser

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.loginpresentation.screens.selecttestuser.data.bronzeTestUsers
import com.brivivio.zalratra.loginpresentation.screens.selecttestuser.data.corpTestUsers
import com.brivivio.zalratra.loginpresentation.screens.selecttestuser.data.tinTestUsers

import kotlinx.coroutines.launch

class SelectTestUserViewModel(
    private val getSelectedEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
) : ViewModel(), GlobalViewModel {

    var uiState by mutableStateOf(SelectTestUserUiState())
        private set

    init {
        viewModelScope.launch {
            uiState = uiState.copy(testUsers = getTestUsers())
        }
    }

    /**
     * No check is made that the user appears in testUsers; any TestUser is stored as selected.
     */
    fun onSelectTestUser(testUser: TestUser) {
        uiState = uiState.copy(selectedTestUser = testUser)
    }

    private fun getTestUsers(): Map<String, List<TestUser>> {
        // Environments are matched by name; anything else falls back to the corp users.
        return when (getSelectedEnvironmentUseCase.getSelectedEnvironmentName()) {
            "Tin" -> tinTestUsers
            "Bronze" -> bronzeTestUsers
            else -> corpTestUsers
        }
    }
}
