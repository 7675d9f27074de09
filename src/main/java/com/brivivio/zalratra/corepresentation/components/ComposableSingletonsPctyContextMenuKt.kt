/*
 * Builds a scrollable demo screen with three context-menu boxes, each placed below a tall spacer
 * so it is only reached by scrolling. Each PctyContextMenu gets an items builder and a content
 * lambda. The content draws a colored TextBox whose tap handler is the scope's expand, and every
 * menu item calls collapse and then shows a toast. The private toast and TextBox helpers are
 * shared by all three menus.
 */
package com.brivivio.zalratra.corepresentation.components

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue700
import com.brivivio.zalratra.designsystem.legacy.color.legacyRed700
import com.brivivio.zalratra.designsystem.utils.pointerInput

object ComposableSingletonsPctyContextMenuKt {
  internal val lambda2143066655: @Composable () -> Unit =
    {
      val context = LocalContext.current
      Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
      ) {
        Column(modifier = Modifier.fillMaxWidth()) {
          Text("Scroll down and click the red or blue rectangle to open the context menu.")
          Spacer(modifier = Modifier.height(800.dp))

          // The first box is 800dp tall and has four items, so it fills most of a screen once
          // scrolled into view.
          PctyContextMenu(
            items = {
              repeat(4) {
                PctyMenuItem("Item #$it") {
                  // The menu is closed before the toast for the chosen index is shown.
                  collapse()
                  toast(context, "Item #$it clicked!")
                }
              }
            },
          ) {
            TextBox(context, "Enabled tall", 800.dp, legacyRed700, expand)
          }
          Spacer(modifier = Modifier.height(200.dp))

          PctyContextMenu(
            items = {
              repeat(8) {
                PctyMenuItem("Item #$it") {
                  collapse()
                  toast(context, "Item #$it clicked!")
                }
              }
            },
          ) {
            // This box is shorter at 200dp but has eight items, twice as many as the tall box.
            TextBox(context, "Enabled short", 200.dp, legacyBlue700, expand)
          }
          Spacer(modifier = Modifier.height(200.dp))

          // No expand action is passed, so this box never opens its menu
          PctyContextMenu(
            items = {
              repeat(3) {
                PctyMenuItem("Item #$it") {
                  collapse()
                  toast(context, "Item #$it clicked!")
                }
              }
            },
          ) {
            TextBox(context, "Disabled", 200.dp, legacyBlue700, null)
          }
          // The trailing 800dp spacer leaves room below the last box, so it can be scrolled away
          // from the bottom edge.
          Spacer(modifier = Modifier.height(800.dp))
        }
      }
    }

  private fun toast(
    context: Context,
    message: String,
  ) {
    // LENGTH_SHORT keeps each message brief.
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
  }

  @Composable
  private fun TextBox(
    context: Context,
    text: String,
    height: Dp,
    color: Color,
    onTap: ((DpOffset) -> Unit)?,
  ) {
    val modifier = Modifier.fillMaxWidth().background(color).height(height)
    // Keyed on context, the same lambda instance survives recompositions until the context
    // changes; the tap offset is ignored.
    val onClick = remember(context) { { _: DpOffset -> toast(context, "Box clicked!") } }
    // The fixed "Box clicked!" handler and the optional onTap both go to pointerInput, so the
    // disabled box still gets onClick.
    val finalModifier = modifier.pointerInput(onClick, onTap)
    Text(
      text = text,
      modifier = finalModifier,
    )
  }
}
