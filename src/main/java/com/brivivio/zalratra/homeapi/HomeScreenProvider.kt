/*
 * Declares composable entry points that render the settings and terms-of-use screens, each
 * receiving the same navigator, injector and Android context from its caller.
 */
package com.brivivio.zalratra.homeapi

import android.content.Context
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator

interface HomeScreenProvider {
    @Composable
    fun provideSettingsScreen(
        navigator: AnyScreenNavigator<AnyDestination>,
        injector: Injector,
        context: Context
    )

    @Composable
    fun provideTermsOfUseScreen(
        navigator: AnyScreenNavigator<AnyDestination>,
        injector: Injector,
        context: Context
    )
}
