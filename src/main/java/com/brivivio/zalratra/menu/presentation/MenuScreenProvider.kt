/*
 * Contract for a composable menu screen that hands all navigation to caller-supplied callbacks.
 */
package com.brivivio.zalratra.menu.presentation

import androidx.compose.runtime.Composable

interface MenuScreenProvider {
    @Composable
    fun MenuScreen(
        onBack: () -> Unit,
        onSettings: () -> Unit,
        onLogout: () -> Unit,
        onItemClick: (String) -> Unit,
    )
}
