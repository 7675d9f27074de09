/*
 * Renders the items of an enum dropdown menu for Action values as a compose lambda. invoke
 * receives the menu's column scope and a collapse callback. It lists every Action entry not in
 * excludeItems as a menu item. Each item gets an ActionPropertiesItemClick that passes the item to
 * onValueChange and then calls collapse.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem_FHprtrg

private class ActionPropertiesDropdownContent(
    val excludeItems: List<Action>,
    val value: Enum<*>,
    val onValueChange: (Enum<*>) -> Unit
): Function4<ColumnScope, Function0<Unit>, Composer, Int, Unit> {
    override fun invoke(
        scope: ColumnScope,
        collapse: Function0<Unit>,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C*21@723L270:PreviewEnumDropdown.kt#bkzs6")
        var changed = changed
        // Bits 16 and 32 of changed hold collapse's change state. When neither is set, the
        // composer is asked: 32 means a new collapse instance and 16 means the same one.
        if ((changed and 48) == 0) {
            changed = changed or (if (composer.changedInstance(collapse)) 32 else 16)
        }
        // Skip when nothing changed since the last composition
        if (composer.shouldExecute((changed and 145) != 144, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1316986126,
                    changed,
                    -1,
                    "com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown.<anonymous> (PreviewEnumDropdown.kt:18)",
                )
            }
            // Entries keep their declaration order. An empty excludeItems lists all of them, and
            // excluding every entry leaves the menu empty.
            val iterator = Action.entries.filter { it !in excludeItems }.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                val item = next as Action
                val text = item.name
                // The entry equal to the current value is shown disabled, so it cannot be picked
                // again.
                val enabled = item != value
                val onClick = ActionPropertiesItemClick(onValueChange, item, collapse)
                val modifier = null
                val color = 0L
                PctyMenuItem_FHprtrg(
                    text,
                    onClick,
                    modifier,
                    enabled,
                    color,
                    null,
                    composer,
                    0,
                    52,
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
