/*
 * Supplies every dev menu screen as an empty composable that draws nothing, so the test-user
 * screen never invokes its selection callback.
 */
package com.brivivio.zalratra.devmenu.presentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.devmenuapi.DevMenuScreenProvider
import com.brivivio.zalratra.devmenuapi.TestUser

class DevMenuScreenProviderImpl : DevMenuScreenProvider {
    /**
     * The underscore discards the onSelectUser callback, so no TestUser is ever reported.
     */
    override fun provideSelectTestUserScreen(): @Composable ((TestUser) -> Unit) -> Unit = { _ -> }

    override fun provideChangeEnvironmentScreen(): @Composable () -> Unit = {}

    override fun provideKmpScreen(): @Composable () -> Unit = {}
}
