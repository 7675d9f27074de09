package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.UserSessionScope
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.richtext.PctyRichTextProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Ignores all arguments, including click handlers, and always shows fixed text.
 */
internal val pctyRichTextProviderMock = object : PctyRichTextProvider {
    @Composable
    override fun PctyRichText(
        json: String,
        modifier: Modifier,
        style: TextStyle,
        maxLines: Int?,
        onClick: () -> Unit,
        onLongClick: () -> Unit,
    ) {
        Text("PctyRichText Placeholder")
    }
}

@Composable
fun RewardDetailScreen(
    navigator: ScreenNavigator,
    rewardId: String,
) {
    val focusManager = LocalFocusManager.current

    // The view model lives in the global scope only when it is marked as a global view model.
    val injector = if (RewardDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Remembered per rewardId, so a new id yields a new lambda; rewardId is the only positional
    // parameter passed to the view model's constructor.
    val parameters: () -> ParametersHolder = remember(rewardId) {
        { ParametersHolder(mutableListOf(rewardId)) }
    }
    // Stored in the owner's ViewModelStore, so the same instance survives recomposition and
    // configuration changes.
    val viewModel: RewardDetailViewModel = resolveViewModel(
        RewardDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        injector,
        parameters,
    )

    val state by viewModel.uiState.collectAsStateWithLifecycle()

    val richTextScope = if (PctyRichTextProvider::class is UserSessionScope) {
        Injector.getUserSessionScope()
    } else {
        Injector.getGlobalScope()
    }
    // Resolved once per scope rather than on every recomposition.
    val richTextProvider: PctyRichTextProvider = remember(null, richTextScope) {
        richTextScope.get(PctyRichTextProvider::class)
    }

    // A constant key runs this once when the screen enters composition, dropping focus (and the
    // keyboard) left from the previous screen.
    LaunchedEffect(null) {
        focusManager.clearFocus()
    }

    val uiEventFlow = viewModel.uiEvent
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    LaunchedEffect(uiEventFlow) {
        // Events are collected only while the lifecycle is at least STARTED; collection is
        // cancelled on stop and restarted on start.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Only NavigateBack is acted on; other events are ignored here.
            uiEventFlow.collect { event ->
                if (event is RewardDetailViewModel.UiEvent.NavigateBack) {
                    navigator.navigateBack()
                }
            }
        }
    }

    RewardDetailScreen(
        state = state,
        contract = viewModel,
        richTextProvider = richTextProvider,
    )
}

@Composable
internal fun RewardDetailScreen(
    state: RewardDetailViewModel.UiState,
    contract: RewardDetailScreenContract,
    richTextProvider: PctyRichTextProvider,
) {
    // System back goes through the contract, so leaving the screen happens only through the
    // NavigateBack event.
    BackHandler(onBack = contract::onBack)

    PctyScaffold(
        modifier = Modifier.fillMaxSize(),
        header = { RewardDetailHeader(state, contract) },
        footer = { RewardDetailFooter(state, contract) },
        isLoading = state is RewardDetailViewModel.UiState.Loading,
        statusBarColor = legacyWhite,
        body = {
            RewardDetailBody(
                state = state,
                contract = contract,
                richTextProvider = richTextProvider,
            )
        },
    )
}
