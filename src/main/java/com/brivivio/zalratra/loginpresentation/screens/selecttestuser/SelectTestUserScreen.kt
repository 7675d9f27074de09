/*
 * Renders the test-user picker supplied by DevMenuScreenProvider and passes the chosen user's
 * credentials to the caller as three plain strings.
 */
package com.brivivio.zalratra.loginpresentation.screens.selecttestuser

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.devmenuapi.DevMenuScreenProvider

@Composable
fun SelectTestUserScreen(onSelectTestUser: (username: String, password: String, companyId: String) -> Unit) {
    val devMenuScreenProvider = scopedKoinInject<DevMenuScreenProvider>()
    // Splits the selected test user into username, password and companyId, in the order the
    // callback declares.
    devMenuScreenProvider.provideSelectTestUserScreen()(
        { testUser -> onSelectTestUser(testUser.username, testUser.password, testUser.companyId) }
    )
}
