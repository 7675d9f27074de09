/*
 * Shows the full detail of one debug log entry, identified by a UUID. The composable resolves
 * LogDetailViewModel through Koin, passing that UUID as its only parameter, and reads the entry
 * from the view model's uiState. The entry's title, date and time, and messages are built into one
 * styled string. That string is shown as scrollable, selectable text, and the top-bar menu either
 * shares the entry through the view model or copies the same string as plain text to the
 * clipboard.
 */
package com.brivivio.zalratra.corepresentation.screens.networklogs

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.components.PctyMenuItemData
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.pasteIntoClipboard
import com.brivivio.zalratra.corepresentation.utils.appendLines
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import java.util.UUID
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun LogDetailScreen(
    navigator: ScreenNavigator,
    uuid: UUID,
    context: Context = LocalContext.current,
) {
    // Koin scope the view model is resolved from
    val scope = if (GlobalViewModel::class.java.isAssignableFrom(LogDetailViewModel::class.java)) {
        // The check compares two fixed classes, so every recomposition takes the same branch: the
        // global scope if LogDetailViewModel implements GlobalViewModel, otherwise the
        // user-session scope.
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException when no owner is in the composition, so this screen must be
    // hosted where LocalViewModelStoreOwner is provided.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Koin calls this lambda to get a fresh ParametersHolder holding the UUID. Remembering it
    // keyed on uuid keeps the same lambda across recompositions until the uuid changes.
    val parameters = remember(uuid) { { ParametersHolder(mutableListOf<Any?>(uuid)) } }
    // The view model lives in the owner's ViewModelStore, so it outlives recomposition for as long
    // as that owner exists.
    val viewModel = resolveViewModel(
        LogDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parameters,
    )

    // The whole screen, scaffold included, is skipped while debugLog is null, so nothing is drawn
    // until the view model supplies an entry.
    viewModel.uiState.debugLog?.let { debugLog ->
        val formattedLog = buildAnnotatedString {
            // Title and date and time use the h6 span style, and the messages that follow keep the
            // default style.
            withStyle(style = MaterialTheme.typography.h6.toSpanStyle()) { appendLines(debugLog.logTitle, 2) }
            withStyle(style = MaterialTheme.typography.h6.toSpanStyle()) { appendLines(debugLog.formattedDateTime, 2) }
            appendLines(debugLog.messageProtected, 2)
            // The unprotected message is optional: blank values add nothing. Because it is
            // appended last, it gets no trailing appendLines.
            if (debugLog.messageUnprotected.isNotBlank()) append(debugLog.messageUnprotected)
        }

        // The menu and the body both use formattedLog, so the copied text matches what is on
        // screen.
        PctyScaffold(
            topBar = {
                PctyTopBar(
                    backgroundColor = legacyGraphite1300,
                    labelContent = ComposableSingletons.logDetailTitleLabel,
                    labelAlignment = Alignment.CenterStart,
                    startAction = {
                        PctyTopBarBackButton(
                            navigator::navigateUp,
                            tint = MaterialTheme.colors.surface,
                        )
                    },
                    endActionRow = {
                        val listOfItems = listOf(
                            PctyMenuItemData(
                                text = stringResource(id = R.string.debug_detail_share),
                                onClick = remember(viewModel, context) {
                                    {
                                        // Sharing is left to the view model, which receives the
                                        // current Context.
                                        viewModel.shareLog(context)
                                    }
                                },
                            ),
                            PctyMenuItemData(
                                text = stringResource(id = R.string.debug_detail_copy),
                                onClick = remember(context, formattedLog) {
                                    {
                                        // Copies formattedLog.text, which is plain text, so the h6
                                        // styling is lost. The remember key on formattedLog
                                        // rebuilds this lambda whenever the string changes, so it
                                        // never copies stale text.
                                        context.pasteIntoClipboard(text = formattedLog.text)
                                    }
                                },
                            ),
                        )
                        PctyTopBarAction.PctyTopBarDropdownMenu(
                            items = listOfItems,
                            tint = MaterialTheme.colors.surface,
                            onDismiss = {},
                        )
                    },
                )
            },
            content = {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(spacing.space_xl),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) { SelectionContainer { Text(formattedLog) } }
            },
        )
    }
}
