/*
 * Shows the reset password web page and reacts when that page moves to a logout URL.
 * ResetPasswordScreen looks up a ProfileScreenProvider in a Koin scope and hands rendering to it.
 * ResetPasswordScreenImpl gets a ResetPasswordViewModel from Koin, bound to the current
 * ViewModelStoreOwner. It then renders DeepLinkWebContentScreen from the model's collected
 * uiState. Back and reload actions go to the navigator and the ViewModel. A page request whose
 * path is /logout is handled here as a successful reset, not loaded.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity

import android.net.Uri

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.navigation.BasicNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentScreen
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentSettings
import com.brivivio.zalratra.corepresentation.screens.webcontent.DeepLinkWebContentTopBarColors
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider

import org.koin.compose.koinInject
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun ResetPasswordScreen(navigator: ScreenNavigator) {
    val scope = if (ProfileScreenProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    koinInject<ProfileScreenProvider>(scope = scope).ResetPasswordScreen(navigator)
}

@Composable
internal fun ResetPasswordScreenImpl(navigator: BasicNavigator) {
    val scope = when {
        ResetPasswordViewModel::class is GlobalViewModel -> Injector.getGlobalScope()
        else -> Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message if the composition supplies no
    // ViewModelStoreOwner, because the ViewModel cannot be stored without one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance lives in the owner's ViewModelStore, so recompositions get the same ViewModel
    // back rather than a new one.
    val viewModel: ResetPasswordViewModel = resolveViewModel(
        ResetPasswordViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )

    // Collection runs only while the lifecycle is active, and every new state recomposes the
    // screen with fresh isLoading and webContentData.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    DeepLinkWebContentScreen(
        isLoading = uiState.isLoading,
        data = uiState.webContentData,
        deeplinkFallbackUrl = null,
        onNavigateBack = navigator::navigateUp,
        onReload = viewModel::loadScreen,
        settings = DeepLinkWebContentSettings(
            topBarColors = DeepLinkWebContentTopBarColors.Light
        ),
        shouldOverrideUrlLoading = { view, url ->
            val uri = Uri.parse(url)
            if (uri.path.equals("/logout", ignoreCase = true)) {
                viewModel.onPasswordResetSuccess()
                true
            } else {
                false // Allow normal navigation
            }
        }
    )
}
