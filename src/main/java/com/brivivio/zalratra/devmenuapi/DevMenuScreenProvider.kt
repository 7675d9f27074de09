/*
 * Hands out dev menu screens as composable lambdas; the test-user screen reports the chosen
 * TestUser through its callback argument.
 */
package com.brivivio.zalratra.devmenuapi

import androidx.compose.runtime.Composable

interface DevMenuScreenProvider {

    fun provideSelectTestUserScreen(): (
        @Composable (
            onSelectUser: (TestUser) -> Unit
        ) -> Unit
    )

    fun provideChangeEnvironmentScreen(): @Composable () -> Unit

    fun provideKmpScreen(): @Composable () -> Unit
}
