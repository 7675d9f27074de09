/*
 * Shows a static contribution information screen: a top bar with a title and a close button above
 * centered explanatory text. The public composable resolves ContributionInfoViewModel from the
 * current ViewModelStoreOwner in a Koin scope. It then passes only a navigate-up callback to a
 * private overload that draws the layout and holds no state. The preview calls that overload
 * directly, so it needs no injector or navigator.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home.contributioninfo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.retirement.R

import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun ContributionInfoScreen(
    navigator: ScreenNavigator,
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope = if (ContributionInfoViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition provides no
    // ViewModelStoreOwner, because the view model resolved below needs a store to live in.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The returned view model is discarded. The call is made to create the instance, whose init
    // logs analytics. Because the instance is kept in the owner's store, later recompositions
    // reuse it and the event is not logged again.
    resolveViewModel(
        ContributionInfoViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )

    // remember, keyed on navigator, keeps the same callback across recompositions and builds a new
    // one only when the navigator changes.
    ContributionInfoScreen(navigateUp = remember(navigator) { navigator::navigateUp })
}

@Composable
private fun ContributionInfoScreen(
    navigateUp: () -> Unit,
) {
    Column(
        modifier = Modifier.background(legacyBackgroundWhite),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The close action calls navigateUp, the only way this layout leaves the screen.
        PctyTopBar(
            showDivider = true,
            labelContent = {
                PctyTopBarTextLabel(
                    text = stringResource(R.string.retirement_home_contribution_bottom_sheet_title),
                )
            },
            labelAlignment = Alignment.CenterStart,
            endAction = {
                PctyTopBarCloseActionIcon(
                    onClick = navigateUp,
                )
            },
        )

        Text(
            modifier = Modifier.padding(horizontal = spacing.space_xl, vertical = spacing.space_4xl),
            text = stringResource(R.string.retirement_home_contribution_bottom_sheet_content),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2.copy(
                color = legacyTextLight,
            ),
        )
    }
}

@Preview
@Composable
private fun ContributionInfoScreenPreview() {
    LegacyBrivivioTheme {
        // Passes a no-op callback because tapping close in the preview has nowhere to navigate.
        ContributionInfoScreen(navigateUp = {})
    }
}
