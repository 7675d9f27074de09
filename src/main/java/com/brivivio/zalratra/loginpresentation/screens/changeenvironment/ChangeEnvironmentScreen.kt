/*
 * Renders the change-environment screen supplied by an injected DevMenuScreenProvider.
 */
package com.brivivio.zalratra.loginpresentation.screens.changeenvironment

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.devmenuapi.DevMenuScreenProvider

@Composable
fun ChangeEnvironmentScreen() {
    val provider = scopedKoinInject<DevMenuScreenProvider>()
    // The first call gets the composable from the provider; the second call renders it.
    provider.provideChangeEnvironmentScreen()()
}
