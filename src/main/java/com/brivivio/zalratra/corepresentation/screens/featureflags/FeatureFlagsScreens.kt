/*
 * Shows a settings screen that lists feature flags as toggles, registered as the start destination
 * of the root navigation graph. The entry composable resolves the view model from a Koin scope
 * chosen by its class type, collects its UI state, and listens for one-off events while the screen
 * is at least STARTED. When a flag cannot be set, it shows a toast. Toggling a row sends the flag
 * identity and new value to the view model's onFlagCheckedChange.
 */
package com.brivivio.zalratra.corepresentation.screens.featureflags

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.toggle.PctySettingToggle
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel
import com.brivivio.zalratra.coredata.model.FeatureFlag

@RootNavGraph(start = true)
@Destination
@Composable
fun FeatureFlagsScreen() {
    FeatureFlagsScreenContent()
}

@Composable
fun FeatureFlagsScreenContent() {
    val context = LocalContext.current
    // Global view models live in the global Koin scope, all others in the user session scope
    val koinScope = if (GlobalViewModel::class.java.isAssignableFrom(FeatureFlagsViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Dependencies for the view model come from the scope picked above.
    val uiStateHolder = koinViewModel<FeatureFlagsViewModel>(scope = koinScope)
    val uiState by uiStateHolder.uiState.collectAsStateWithLifecycle()

    val uiEvent = uiStateHolder.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on uiEvent, so collection restarts only if a different event stream is handed out;
    // repeatOnLifecycle stops collecting below STARTED and starts again on return.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (val featureFlagsEvent = event) {
                        is FeatureFlagsViewModel.UiEvent.FlagCannotBeSet -> {
                            // The message uses the flag's string form, for example "X is not
                            // supported on current environment." for a flag whose string form is
                            // X.
                            Toast.makeText(
                                context,
                                "${featureFlagsEvent.flag} is not supported on current environment.",
                                Toast.LENGTH_SHORT,
                            ).show()
                        }
                    }
                }
            }
        }
    }

    // The stateless overload gets the current flag list and a method reference, so it holds no
    // view model itself.
    FeatureFlagsScreenContent(
        list = uiState.flags,
        onFlagCheckedChange = uiStateHolder::onFlagCheckedChange,
    )
}

/**
 * Renders only what it is given and forwards toggle changes, so it can be driven by any list and
 * callback.
 */
@Composable
internal fun FeatureFlagsScreenContent(
    list: List<FeatureFlagsViewModel.UiState.FeatureFlagUiState>,
    onFlagCheckedChange: (FeatureFlag, Boolean) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(spacing.space_md)
    ) {
        item {
            // The header is padded more above than below.
            Text(
                text = "Feature Flags Settings",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = spacing.space_xl, bottom = spacing.space_md),
                style = MaterialTheme.typography.h6,
            )
        }

        // Each row's checked value comes only from flag.isEnabled, so a toggle shows its new value
        // once the list passed in is updated.
        items(list) { flag ->
            PctySettingToggle(
                checked = flag.isEnabled,
                label = flag.identity.label,
                onCheckedChange = { checked -> onFlagCheckedChange(flag.identity, checked) },
            )
        }
    }
}

@Preview
@Composable
private fun FeatureFlagsScreenPreview() {
    LegacyBrivivioTheme {
    }
}
