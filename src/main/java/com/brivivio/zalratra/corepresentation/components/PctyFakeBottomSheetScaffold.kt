package com.brivivio.zalratra.corepresentation.components

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Card
import androidx.compose.material.FabPosition
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.zest.theme.borders

/**
 * Creates a Card with top corners rounded and scaffold as content; a [sheetContent] is drawn in a
 * sheet over the bottom of that scaffold.
 */
@Composable
fun PctyFakeBottomSheetScaffold(
    modifier: Modifier = Modifier,
    sheetContent: (@Composable BoxScope.() -> Unit)? = null,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    fabPosition: FabPosition = FabPosition.End,
    isFabDocked: Boolean = false,
    state: ScaffoldState = rememberScaffoldState(),
    navigator: ScreenNavigator? = null,
    isSheetDraggable: Boolean = true,
    onSheetDismiss: (() -> Unit)? = null,
    isGesturesEnabled: Boolean = false,
    sheetBackgroundColor: Color = MaterialTheme.colors.surface,
    scaffoldBackgroundColor: Color = MaterialTheme.colors.surface,
    context: Context = LocalContext.current,
    isLoading: Boolean = false,
    content: @Composable BoxScope.() -> Unit
) {

    // Remember the window background color so the padded area behind the sheet matches it.
    val backgroundColor = remember(context) {
        (context as? Activity)?.window?.let { window ->
            (window.decorView.background as? ColorDrawable)?.color
        }
    }

    // The insets are applied before the background, so the colour fills only the area inside the
    // system bars. The sheet is also pushed up above the keyboard.
    Box(
        modifier = modifier
            .systemBarsPadding()
            .imePadding()
            .let {
                // The window colour is applied only when the context is an Activity whose decor
                // background is a ColorDrawable. Otherwise the modifier is left unchanged and the
                // area behind the rounded corners stays transparent.
                backgroundColor?.let { color -> it.background(color = Color(color)) } ?: it
            }
        ,
        contentAlignment = Alignment.TopStart
    ) {


        // Only the top corners are rounded, so the bottom edge meets the screen like a real bottom
        // sheet.
        val sheetShape = RoundedCornerShape(
            topStart = borders.radius.xl,
            topEnd = borders.radius.xl
        )

        // Card clips its content to the shape, so the scaffold is cut to the rounded top corners.
        Card(
            shape = sheetShape,
            backgroundColor = sheetBackgroundColor
        ) {
            // The Card colour and the scaffold colour are set separately.
            val scaffold = @Composable {
                PctyScaffold(
                    topBar = { topBar() },
                    bottomBar = bottomBar,
                    floatingActionButton = floatingActionButton,
                    floatingActionButtonPosition = fabPosition,
                    isFloatingActionButtonDocked = isFabDocked,
                    scaffoldState = state,
                    navigator = navigator,
                    backgroundColor = scaffoldBackgroundColor,
                    isLoading = isLoading,
                    content = content
                )
            }
            if (sheetContent == null) {
                scaffold()
            } else {
                // The sheet opens expanded over the bottom of the scaffold. Dragged down, when it
                // is draggable, it collapses out of sight and reports the dismissal. This
                // scaffold has no drawer, so isGesturesEnabled has nothing to switch here.
                BottomSheetScaffold(
                    // A sheet of no height has no expanded place and settles collapsed for good,
                    // so it keeps one while its content is not shown yet.
                    sheetContent = { Box(Modifier.heightIn(min = 1.dp)) { sheetContent() } },
                    scaffoldState = rememberBottomSheetScaffoldState(
                        bottomSheetState = rememberBottomSheetState(
                            initialValue = BottomSheetValue.Expanded,
                            confirmStateChange = { value ->
                                if (value == BottomSheetValue.Collapsed) onSheetDismiss?.invoke()
                                true
                            },
                        ),
                    ),
                    sheetGesturesEnabled = isSheetDraggable,
                    sheetBackgroundColor = sheetBackgroundColor,
                    sheetPeekHeight = 0.dp,
                    backgroundColor = scaffoldBackgroundColor,
                ) {
                    scaffold()
                }
            }
        }
    }
}
