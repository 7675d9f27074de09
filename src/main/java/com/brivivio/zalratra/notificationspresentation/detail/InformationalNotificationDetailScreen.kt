/*
 * Shows the detail of one informational notification: the screen registers its view model factory,
 * resolves the view model with the navigation arguments, then renders its state inside a page with
 * a back button. State flows one way, from the view model's uiState into a Loading, Error or
 * Loaded layout. The view model sends NavigateUp events back out through the navigator. Back
 * clicks go to the view model, not straight to the navigator, so the view model decides when to
 * navigate.
 */
package com.brivivio.zalratra.notificationspresentation.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.parametersOf
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.corepresentation.theme.footnoteRegular
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.title1Regular
import com.brivivio.zalratra.homepresentation.components.PctyProfileTopBar
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.registry.ScopeRegistry

@Composable
fun InformationalNotificationDetailScreen(
    navArgs: InformationalNotificationDetailArgs,
    injector: Injector,
    navigator: ScreenNavigator
) {
    // Registers the view model factory the first time the screen is shown
    if (!injector.koinApp.koin.containsDefinition(InformationalNotificationDetailViewModel::class)) {
        // The definition check stops recompositions and later visits from registering the factory
        // again.
        injector.modules(
            module {
                // This is a root-scope factory definition with no qualifier and no secondary
                // types. The lambda reads navArgs from the resolution parameters rather than from
                // the navArgs in scope here. The definition outlives this call, so each later
                // visit must get its own arguments passed in at resolution time.
                val definition = BeanDefinition(
                    ScopeRegistry.rootScopeQualifier,
                    InformationalNotificationDetailViewModel::class,
                    null,
                    { params ->
                        InformationalNotificationDetailViewModel(
                            navArgs = params.get(),
                            injector = get()
                        )
                    },
                    Kind.Factory,
                    emptyList()
                )
                // A factory instance factory builds a new view model on every resolution instead
                // of reusing one.
                val factory = FactoryInstanceFactory(definition)
                // Indexing by the primary type lets lookups by
                // InformationalNotificationDetailViewModel::class find this factory.
                module.indexPrimaryType(factory)
                InjectorModuleDefinition(KoinDefinition(module, factory))
            }
        )
    }

    injector.koinApp.koin
    // The view model is resolved in the scope picked here. When the check fails, the user session
    // scope is used.
    val scope = if (InformationalNotificationDetailViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }

    // parametersOf(navArgs) supplies the value that params.get() reads in the definition above.
    val viewModel: InformationalNotificationDetailViewModel = koinViewModel(
        scope = scope,
        parameters = { parametersOf(navArgs) }
    )

    // Collection follows the lifecycle, so state updates pause while the screen is not at least
    // started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The effect is keyed on the event flow, so it restarts only if the view model exposes a
    // different flow instance.
    LaunchedEffect(viewModel.uiEvent) {
        viewModel.uiEvent.collect { event ->
            launch {
                when (event) {
                    is InformationalNotificationDetailViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                }
            }
        }
    }

    Page(onBackClick = viewModel::onBackClicked) {
        // Binding uiState to a local val lets the branches smart-cast it. Any state outside the
        // three listed cases renders an empty page body.
        when (val state = uiState) {
            is InformationalNotificationDetailViewModel.UiState.Loading -> {
                PctyCircularProgressIndicator(Modifier.fillMaxSize())
            }

            is InformationalNotificationDetailViewModel.UiState.Error -> {
                ErrorContent(state)
            }

            is InformationalNotificationDetailViewModel.UiState.Loaded -> {
                InformationalNotificationDetailContent(state)
            }

            else -> { }
        }
    }
}

@Composable
private fun ErrorContent(error: InformationalNotificationDetailViewModel.UiState.Error) {
    Column(
        modifier = Modifier
            .defaultScreenConfig()
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_warning_circle),
            contentDescription = error.message.asString()
        )

        Spacer(modifier = Modifier.height(MaterialTheme.spacing.m))

        Text(text = error.message.asString())
    }
}

/**
 * The modifier is composed because it must read MaterialTheme values, which are only available
 * during composition.
 */
private fun Modifier.defaultScreenConfig() = composed {
    // The positional second argument is the vertical padding, so the content gets xxl above and
    // below and l at the sides.
    background(MaterialTheme.colors.surface)
        .padding(horizontal = MaterialTheme.spacing.l, MaterialTheme.spacing.xxl)
}

@Composable
private fun InformationalNotificationDetailContent(loaded: InformationalNotificationDetailViewModel.UiState.Loaded) {
    Column(
        modifier = Modifier
            .defaultScreenConfig()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = loaded.title, style = title1Regular)

        val timestamp = loaded.timestamp
        // The timestamp is optional. Its spacer is drawn only with it, so no extra gap appears
        // when it is missing.
        if (timestamp != null) {
            Spacer(modifier = Modifier.height(MaterialTheme.spacing.xs))

            Text(text = timestamp, style = footnoteRegular)
        }

        Spacer(modifier = Modifier.height(MaterialTheme.spacing.xxl))

        Text(text = loaded.description, style = body1Regular)
    }
}

@Composable
private fun Page(
    onBackClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // The top bar's back action is the same callback the screen passes in, and the content lambda
    // fills the scaffold body.
    PctyScaffold(
        Modifier.fillMaxSize(),
        topBar = {
            PctyProfileTopBar(
                title = stringResource(R.string.notifications_detail_topbar_title),
                onBackClick = onBackClick
            )
        }
    ) {
        content()
    }
}
