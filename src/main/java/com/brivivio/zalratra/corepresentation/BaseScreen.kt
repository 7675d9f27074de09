/*
 * Shows the composable content that the navigator returns for an id, calling it with the injector
 * as its receiver. Before anything is drawn, the content is passed through rememberComposable.
 * That function wraps the content in a ComposableProvider and registers the
 * RememberComposableViewModel factory with the injector if it is absent. It then fetches that view
 * model from a Koin scope, and the content the view model holds is what gets rendered.
 */
package com.brivivio.zalratra.corepresentation

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.containsDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.parametersOf
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.annotation.RootNavGraph
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.dsl.viewModel

@RootNavGraph(start = true)
@Composable
fun BaseScreen(
    id: Int = 0,
    navigator: ScreenNavigator,
    injector: Injector,
) {
    val content: (@Composable Injector.() -> Unit)? =
        navigator.getBaseComposable(id)
    // When the navigator has no content for the id, or the view model holds null, the let block is
    // skipped and nothing is drawn.
    rememberComposable(injector = injector, content = content)
        ?.let { it(injector) }
}

@RootNavGraph
@Composable
fun BaseBottomSheet(
    id: Int = 0,
    navigator: ScreenNavigator,
    injector: Injector,
) {
    // Renders the same content as the base screen destination.
    BaseScreen(
        id,
        navigator,
        injector,
    )
}

@Composable
fun rememberComposable(
    injector: Injector,
    content: (@Composable Injector.() -> Unit)?,
): (@Composable Injector.() -> Unit)? {
    val parameters = RememberComposableViewModelParameters(ComposableProvider(content))
    // Register the view model definition lazily the first time it is requested.
    if (!injector.koinApp.koin.containsDefinition(RememberComposableViewModel::class)) {
        // The added factory takes its single constructor argument from the parameters supplied at
        // the koinViewModel call below.
        injector.modules(
            module {
                InjectorModuleDefinition(
                    module.viewModel { RememberComposableViewModel(it.get()) },
                )
            },
        )
    }
    val scope = if (RememberComposableViewModel::class is GlobalViewModel) {
        injector.globalScope
    } else {
        injector.userSessionScope
    }
    // Koin uses the parameters only when it creates a new instance; an existing view model for
    // this owner is returned as is, so its stored content takes precedence over the content passed
    // in this call.
    val viewModel = koinViewModel<RememberComposableViewModel>(
        scope = scope,
        parameters = { parametersOf(parameters) },
    )
    return viewModel.content
}
