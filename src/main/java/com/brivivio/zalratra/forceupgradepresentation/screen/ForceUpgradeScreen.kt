/*
 * Resolves ForceUpgradeViewModel through Koin and renders the force-upgrade screen from it. The
 * screen composable picks the Koin scope, gets the description text and image for the onboarding
 * or regular case, and passes them to a stateless content composable. That composable draws a
 * gradient page with the logo bar, image, fixed title, description and an "update now" button.
 * Button clicks go to the view model, while a lifecycle-aware collector of the view model's
 * uiEvent flow opens Google Play. The previews call the content composable directly with sample
 * values.
 */
package com.brivivio.zalratra.forceupgradepresentation.screen

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.openGooglePlay
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyGradientLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.forceupgradepresentation.R
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun ForceUpgradeScreen(isOnboarding: Boolean) {

    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (GlobalViewModel::class.java.isAssignableFrom(ForceUpgradeViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails with an IllegalStateException carrying this message when composed outside any
    // ViewModelStoreOwner, because the view model store is required below.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Koin's resolveViewModel ties the instance to this owner's ViewModelStore under the default
    // class key. Recompositions and configuration changes therefore reuse the instance that store
    // already holds.
    val viewModel: ForceUpgradeViewModel = resolveViewModel(
        vmClass = ForceUpgradeViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = null
    )

    val context = LocalContext.current
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on the flow instance, so the collector restarts only if the view model exposes a
    // different flow.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled whenever the lifecycle drops below STARTED and restarts when it
        // returns, so no store navigation is attempted while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // NavigateToGooglePlay is the only event handled here, and it is the only
                    // place this screen opens the store.
                    when (event) {
                        is ForceUpgradeViewModel.UiEvent.NavigateToGooglePlay -> context.openGooglePlay()
                    }
                }
            }
        }
    }

    // Both values are recomputed on every recomposition, so they must stay cheap and depend only
    // on isOnboarding.
    val title = viewModel.getDescriptionTitle(isOnboarding)
    val imageRes = viewModel.getForceUpdateDrawableResource(isOnboarding)

    // Passing a method reference keeps the content composable free of any view model dependency.
    ForceUpdateScreenContent(title, imageRes, viewModel::onUpgradeClick)
}

@Composable
internal fun ForceUpdateScreenContent(
    text: UiText,
    @DrawableRes drawableRes: Int,
    onUpdateClick: () -> Unit
) {
    // The gradient is applied to the scaffold itself, and backgroundColor is transparent below so
    // it is not painted over.
    PctyScaffold(modifier = Modifier
        .background(
            brush = Brush.linearGradient(
                colors = remember {
                    // remember keeps the same color list across recompositions instead of
                    // allocating a new one each time.
                    listOf(legacyBackgroundWhite, legacyGradientLight)
                }
            )
        )
        .fillMaxSize(),
        topBar = { ScreenTopBar() },
        backgroundColor = Color.Transparent,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = spacing.space_4xl),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(spacing.space_4xl))
                // fill = false lets the image take no more than its own size within its weighted
                // share, so it is never stretched. contentDescription is null, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(drawableRes),
                    contentDescription = null,
                    modifier = Modifier.weight(1f, fill = false)
                )
                Spacer(modifier = Modifier.height(spacing.space_4xl))
                // The title is the same in both flows; only the description and image vary with
                // isOnboarding.
                Text(
                    text = stringResource(R.string.force_upgrade_title),
                    color = legacyTextDark,
                    style = MaterialTheme.typography.h6
                )
                Spacer(modifier = Modifier.height(spacing.space_xl))
                // UiText is resolved against the current context, so formatted resource strings
                // get their arguments filled here.
                Text(
                    text = text.asString(LocalContext.current),
                    style = legacyBody1Regular,
                    color = legacyTextLight,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = spacing.space_4xl)
                )

                Spacer(modifier = Modifier.height(spacing.space_4xl))

                // IntrinsicSize.Max sizes the button to its widest content rather than the full
                // column width.
                PctyButton(
                    text = stringResource(R.string.force_upgrade_update_now),
                    modifier = Modifier.width(IntrinsicSize.Max),
                    type = PctyButtonType.Common.Primary,
                    onClick = onUpdateClick,
                    contentDescription = stringResource(R.string.force_upgrade_update_now)
                )
            }
        })
}

@Composable
internal fun ScreenTopBar() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.space_3xl, vertical = spacing.space_xl),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The logo comes from the core presentation module's resources and is sized by the Xxxl
        // icon token.
        Image(
            painter = painterResource(com.brivivio.zalratra.corepresentation.R.drawable.img_brivivio_logo),
            contentDescription = null,
            modifier = Modifier.height(height = PctyIconSize.Xxxl.value)
        )
    }
}

/**
 * Regular-flow preview; "iOS" is only the sample format argument for the description string.
 */
@Preview
@Composable
private fun ForceUpdateScreenContentPreview() {
    LegacyBrivivioTheme {
        ForceUpdateScreenContent(
            text = UiText.StringResource(
                com.brivivio.zalratra.forceupgradepresentation.R.string.force_upgrade_affected_device_only,
                "iOS"
            ),
            drawableRes = R.drawable.img_force_upgrade_devices_warning,
            onUpdateClick = {}
        )
    }
}

/**
 * Onboarding-flow preview, using the same image but the onboarding description string.
 */
@Preview
@Composable
private fun ForceUpdateScreenOnboardingContentPreview() {
    LegacyBrivivioTheme {
        ForceUpdateScreenContent(
            text = UiText.StringResource(
                com.brivivio.zalratra.forceupgradepresentation.R.string.force_upgrade_affected_onboarding_flow,
                "iOS"
            ),
            drawableRes = R.drawable.img_force_upgrade_devices_warning,
            onUpdateClick = {}
        )
    }
}
