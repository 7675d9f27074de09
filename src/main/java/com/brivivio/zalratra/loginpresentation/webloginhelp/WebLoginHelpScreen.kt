/*
 * Shows a scrollable page of sign-in help: the steps for logging in, the username and password
 * criteria, and what to do when sign-in fails. WebLoginHelpScreen resolves WebLoginHelpViewModel
 * from a Koin scope and collects its uiEvent stream while the lifecycle is at least STARTED,
 * turning a NavigateUp event into the caller's navigateUp callback. The close button calls
 * viewModel.onCloseButtonClick, so navigation happens only when a NavigateUp event arrives on that
 * stream. All layout lives in WebLoginHelpScreenContent, which takes just a click lambda, so
 * LoginHelpPreview can render it with no view model.
 */
package com.brivivio.zalratra.loginpresentation.webloginhelp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyParagraphList
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyEightyBlack
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyLargeTitle
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The opt-in covers the Koin calls below that are marked as internal API, resolveViewModel and
 * defaultExtras.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun WebLoginHelpScreen(navigateUp: () -> Unit) {
    // If WebLoginHelpViewModel is a GlobalViewModel subtype, it comes from the global scope, and
    // otherwise from the user session scope; both classes are fixed, so every composition takes
    // the same branch.
    val scope: Scope =
        if (GlobalViewModel::class.java.isAssignableFrom(WebLoginHelpViewModel::class.java)) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
    // Throws IllegalStateException with this message when the composable is hosted where no
    // ViewModelStoreOwner is in the composition.
    val viewModelStoreOwner =
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    // The lookup goes through the owner's ViewModelStore with a null key, so recompositions get
    // back the stored instance, and Koin builds a new one from the chosen scope only when the
    // store has none.
    val viewModel: WebLoginHelpViewModel =
        resolveViewModel(
            WebLoginHelpViewModel::class,
            viewModelStoreOwner.viewModelStore,
            key = null,
            extras = defaultExtras(viewModelStoreOwner),
            qualifier = null,
            scope = scope,
            parameters = null
        )

    // Brings the composition's LifecycleOwner into scope, so `lifecycle` below is that owner's
    // lifecycle.
    with(LocalLifecycleOwner.current) {
        // Keyed on the flow object, so collection restarts only if uiEvent returns a different
        // instance, and it is cancelled when the screen leaves composition.
        LaunchedEffect(viewModel.uiEvent) {
            // Collection runs only while the lifecycle is STARTED or above and is cancelled on
            // stop, so navigateUp is not called while the screen is in the background.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiEvent.collect { event ->
                    launch {
                        // NavigateUp is the only case handled; any other event type does nothing
                        // here.
                        when (event) {
                            is WebLoginHelpViewModel.UiEvent.NavigateUp -> navigateUp()
                        }
                    }
                }
            }
        }
    }

    // remember(viewModel) keeps one bound function reference across recompositions, so the content
    // gets a stable lambda that changes only when the view model does.
    WebLoginHelpScreenContent(
        onCloseButtonClick = remember(viewModel) { viewModel::onCloseButtonClick }
    )
}

/**
 * Stateless: every string comes from resources, and the only output is the close click.
 */
@Composable
internal fun WebLoginHelpScreenContent(onCloseButtonClick: () -> Unit) {
    // stringArrayResource yields an Array, and toList gives the List that PctyParagraphList takes.
    val userNameCriteria = stringArrayResource(R.array.help_login_screen_user_name_criteria).toList()
    val passwordCriteria = stringArrayResource(R.array.help_login_screen_password_criteria).toList()
    val passwordCharacterCriteria = stringArrayResource(R.array.help_login_screen_password_character_criteria).toList()
    // Read once and used both as the top bar label and as the first heading in the body.
    val title = stringResource(id = R.string.help_login_screen_title)

    PctyScaffold(
        topBar = {
            PctyTopBar(
                labelContent = { PctyTopBarTextLabel(text = title) },
                labelAlignment = Alignment.CenterStart,
                endAction = { PctyTopBarCloseActionIcon(onClick = onCloseButtonClick) }
            )
        }
    ) {
        // Placed outside the scrolling Column, so the divider stays under the top bar while the
        // body scrolls.
        Divider()

        // verticalScroll comes before padding, so the space_3xl padding sits inside the scrollable
        // content and scrolls with it.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(spacing.space_3xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = legacyLargeTitle
            )

            Spacer(modifier = Modifier.height(spacing.space_xl))

            Text(text = stringResource(id = R.string.help_login_screen_subtitle))

            Spacer(modifier = Modifier.height(spacing.space_xl))

            Text(
                text = stringResource(id = R.string.help_login_screen_login_steps),
                style = legacyLargeTitle
            )

            Spacer(modifier = Modifier.height(spacing.space_md))

            // Indent marks nesting: step lines use space_xl, their criteria space_4xl, and the
            // password character rules 48.dp, while the colour switches between legacyEightyBlack
            // and legacyBackgroundWhite by level.
            PctyParagraphList(
                paragraphList =
                    listOf(
                        stringResource(id = R.string.help_login_screen_step_company_id),
                        stringResource(id = R.string.help_login_screen_step_user_name)
                    ),
                color = legacyEightyBlack,
                modifier = Modifier.padding(start = spacing.space_xl)
            )

            PctyParagraphList(
                paragraphList = userNameCriteria,
                color = legacyBackgroundWhite,
                modifier = Modifier.padding(start = spacing.space_4xl)
            )

            PctyParagraphList(
                paragraphList = listOf(stringResource(id = R.string.help_login_screen_step_password)),
                color = legacyEightyBlack,
                modifier = Modifier.padding(start = spacing.space_xl)
            )

            PctyParagraphList(
                paragraphList = passwordCriteria,
                color = legacyBackgroundWhite,
                modifier = Modifier.padding(start = spacing.space_4xl)
            )

            // A third nesting level under the password criteria, indented with a fixed 48.dp
            // instead of a spacing token.
            PctyParagraphList(
                paragraphList = passwordCharacterCriteria,
                color = legacyEightyBlack,
                modifier = Modifier.padding(start = 48.dp)
            )

            PctyParagraphList(
                paragraphList = listOf(stringResource(id = R.string.help_login_screen_step_remember_password)),
                color = legacyEightyBlack,
                modifier = Modifier.padding(start = spacing.space_xl)
            )

            PctyParagraphList(
                paragraphList = listOf(stringResource(id = R.string.help_login_screen_login_steps_verify)),
                color = legacyEightyBlack,
                modifier = Modifier.padding(start = spacing.space_xl)
            )

            PctyParagraphList(
                paragraphList = listOf(stringResource(id = R.string.help_login_screen_login_steps_select)),
                color = legacyEightyBlack,
                modifier = Modifier.padding(start = spacing.space_xl)
            )

            // Starts the troubleshooting section, which follows the same heading, spacer and
            // indented list pattern as the login steps.
            Spacer(modifier = Modifier.height(spacing.space_xl))

            Text(
                text = stringResource(id = R.string.help_login_screen_login_trouble_steps),
                style = legacyLargeTitle
            )

            Spacer(modifier = Modifier.height(spacing.space_md))

            // Each problem is a space_xl entry followed by its solution at space_4xl; the SSO
            // entry at the end has no solution line after it.
            PctyParagraphList(
                paragraphList = listOf(stringResource(id = R.string.help_login_screen_login_trouble_step_user_info)),
                color = legacyEightyBlack,
                modifier = Modifier.padding(start = spacing.space_xl)
            )

            PctyParagraphList(
                paragraphList = listOf(stringResource(id = R.string.help_login_screen_login_trouble_step_user_info_solution)),
                color = legacyBackgroundWhite,
                modifier = Modifier.padding(start = spacing.space_4xl)
            )

            PctyParagraphList(
                paragraphList = listOf(stringResource(id = R.string.help_login_screen_login_trouble_step_password)),
                color = legacyEightyBlack,
                modifier = Modifier.padding(start = spacing.space_xl)
            )

            PctyParagraphList(
                paragraphList = listOf(stringResource(id = R.string.help_login_screen_login_trouble_step_password_solution)),
                color = legacyBackgroundWhite,
                modifier = Modifier.padding(start = spacing.space_4xl)
            )

            PctyParagraphList(
                paragraphList = listOf(stringResource(id = R.string.help_login_screen_login_trouble_step_register)),
                color = legacyEightyBlack,
                modifier = Modifier.padding(start = spacing.space_xl)
            )

            PctyParagraphList(
                paragraphList = listOf(stringResource(id = R.string.help_login_screen_login_trouble_step_register_solution)),
                color = legacyBackgroundWhite,
                modifier = Modifier.padding(start = spacing.space_4xl)
            )

            PctyParagraphList(
                paragraphList = listOf(stringResource(id = R.string.help_login_screen_login_trouble_step_sso)),
                color = legacyEightyBlack,
                modifier = Modifier.padding(start = spacing.space_xl)
            )
        }
    }
}

/**
 * Wraps the content in LegacyBrivivioTheme with a no-op close handler, so it renders without Koin
 * or a view model.
 */
@Composable
private fun LoginHelpPreview() {
    LegacyBrivivioTheme {
        WebLoginHelpScreenContent {}
    }
}
