/*
 * Holds composable lambdas for the home screen: an emergency banner with a spacer, loading
 * shimmers, and two whole screens built from sample state. The preview lambdas create
 * ScreenNavigator and HomeScreenContract through java.lang.reflect.Proxy with
 * ContractPreviewInvocationHandler, so the screen can compose without real implementations. Each
 * lambda is a val of this object, so every access returns the same instance.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.brivivio.zalratra.corepresentation.components.PctyEmergencyModeBanner
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.homeimpl.domain.model.TasksUiState

import java.lang.reflect.Proxy

import kotlinx.collections.immutable.persistentListOf

internal object `ComposableSingletons$HomeScreenKt` {

    /**
     * Has a LazyItemScope receiver, so it serves as one lazy list item in which the banner is
     * placed before the spacer.
     */
    internal val `lambda$_1950794317`: @Composable LazyItemScope.() -> Unit = {
        PctyEmergencyModeBanner()
        HomeSpacer()
    }

    /**
     * Passes the same false flag as the plain lambda below but is typed for use as a lazy list
     * item.
     */
    internal val `lambda$1395649709`: @Composable LazyItemScope.() -> Unit = {
        HomeScreenShimmer(false)
    }

    internal val `lambda$1611301495`: @Composable () -> Unit = {
        HomeScreenShimmer(false)
    }

    // Preview content; navigator and contract are no-op dynamic proxies.
    internal val `lambda$_678518289`: @Composable () -> Unit = {
        val tasks = persistentListOf(TasksUiState(2, 12, 5, 3, 4, true))
        val navigator = Proxy.newProxyInstance(
            ScreenNavigator::class.java.classLoader,
            arrayOf(ScreenNavigator::class.java),
            ContractPreviewInvocationHandler(ScreenNavigator::class.java)
        ) as ScreenNavigator
        val state = HomeViewModel.UiState(
            tasks = tasks,
            quickLinks = persistentListOf()
        )
        val contract = Proxy.newProxyInstance(
            HomeScreenContract::class.java.classLoader,
            arrayOf(HomeScreenContract::class.java),
            ContractPreviewInvocationHandler(HomeScreenContract::class.java)
        ) as HomeScreenContract
        val animatable = remember { Animatable(0f) }
        HomeScreenContent(navigator, state, contract, animatable, {})
    }

    /**
     * Composes HomeScreen instead of HomeScreenContent and sets only isLoading to false, leaving
     * every other UiState field at its default. The Animatable starts at 0f and remember keeps it
     * across recompositions.
     */
    internal val `lambda$912583346`: @Composable () -> Unit = {
        val state = HomeViewModel.UiState(isLoading = false)
        val navigator = Proxy.newProxyInstance(
            ScreenNavigator::class.java.classLoader,
            arrayOf(ScreenNavigator::class.java),
            ContractPreviewInvocationHandler(ScreenNavigator::class.java)
        ) as ScreenNavigator
        val contract = Proxy.newProxyInstance(
            HomeScreenContract::class.java.classLoader,
            arrayOf(HomeScreenContract::class.java),
            ContractPreviewInvocationHandler(HomeScreenContract::class.java)
        ) as HomeScreenContract
        val animatable = remember { Animatable(0f) }
        HomeScreen(state, navigator, contract, animatable)
    }
}
