/*
 * Implements HomeScreenProvider by rendering the home module's settings and terms-of-use screens,
 * passing the caller's navigator, injector and context through unchanged, so other modules can
 * show these screens through the interface alone.
 */
package com.brivivio.zalratra.homepresentation.screens

import android.content.Context

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.AnyDestination
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.homeapi.HomeScreenProvider
import com.brivivio.zalratra.homepresentation.screens.profile.settings.SettingsScreen
import com.brivivio.zalratra.homepresentation.screens.profile.tos.TermsOfUseScreen

class HomeScreenProviderImpl : HomeScreenProvider {

    /**
     * Callable only from a composition, because it emits SettingsScreen into the caller's UI tree
     * instead of returning a value.
     */
    @Composable
    override fun provideSettingsScreen(
        navigator: AnyScreenNavigator<AnyDestination>,
        injector: Injector,
        context: Context
    ) {
        SettingsScreen(navigator, injector, context)
    }

    @Composable
    override fun provideTermsOfUseScreen(
        navigator: AnyScreenNavigator<AnyDestination>,
        injector: Injector,
        context: Context
    ) {
        TermsOfUseScreen(navigator, injector, context)
    }
}
