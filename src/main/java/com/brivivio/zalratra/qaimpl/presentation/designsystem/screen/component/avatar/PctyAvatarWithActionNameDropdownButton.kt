/*
 * Supplies the button slot of an enum dropdown. It draws DropdownButton with a fixed name and the
 * expand callback it is given, and skips recomposition when expand is unchanged.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.DropdownButton

private class PctyAvatarWithActionNameDropdownButton(
    val name: String
): Function3<Function0<Unit>, Composer, Int, Unit> {
    override fun invoke(expand: Function0<Unit>, composer: Composer, changed: Int) {
        sourceInformation(composer, "C32@1064L92:PreviewEnumDropdown.kt#bkzs6")
        var changed = changed
        // Bits 2 and 4 carry expand's change state. When neither is set, 4 is chosen for a new
        // instance and 2 for the same one.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.changedInstance(expand)) 4 else 2)
        }
        // Skip when nothing changed since the last composition
        if (composer.shouldExecute((changed and 19) != 18, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    353673693,
                    changed,
                    -1,
                    "com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown.<anonymous> (PreviewEnumDropdown.kt:32)",
                )
            }
            // expand is DropdownButton's second parameter, so its flags move three bits up and are
            // masked with 112. For example, 4 becomes 32 and 2 becomes 16, while name's slot is
            // left at zero.
            DropdownButton(
                name,
                expand,
                composer,
                (changed shl 3) and 112,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
