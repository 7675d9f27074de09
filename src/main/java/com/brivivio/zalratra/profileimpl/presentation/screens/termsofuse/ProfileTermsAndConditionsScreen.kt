package com.brivivio.zalratra.profileimpl.presentation.screens.termsofuse

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.scopedKoinInject
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.termsandconditionsapi.TermsAndConditionsScreenProvider
import com.brivivio.zalratra.termsandconditionsapi.presentation.TermsAndConditionsUiType

@Composable
internal fun ProfileTermsAndConditionsScreen(navigator: ScreenNavigator) {
    val screenProvider = scopedKoinInject<TermsAndConditionsScreenProvider>()
    // Back and decline are handled the same way here, both calling navigateUp. Routes requested by
    // the provider go through this profile navigator.
    screenProvider.TermsAndConditionsScreen(
        uiType = TermsAndConditionsUiType.Profile,
        onNavigate = { coreRoute -> navigator.navigate(coreRoute) },
        onAccept = {},
        onBack = navigator::navigateUp,
        onDecline = navigator::navigateUp
    )
}
