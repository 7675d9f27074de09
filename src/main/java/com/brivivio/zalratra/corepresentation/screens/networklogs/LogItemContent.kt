/*
 * Draws one row of a lazy log list. The row is a LogItem with a click handler, a background chosen
 * from the log by backgroundColorModifier and extra-large padding. A full-width divider follows
 * it.
 */
package com.brivivio.zalratra.corepresentation.screens.networklogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.base.logging.model.DebugLog
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import java.util.UUID

@Composable
internal fun LazyItemScope.LogItemContent(
    logItem: DebugLog,
    onClick: (UUID) -> Unit,
) {
    // The click handler comes first in the chain, so the ripple covers the padded area too. The
    // remembered lambda is rebuilt only when onClick or logItem changes, and it passes the item's
    // uuid to onClick.
    LogItem(
        logItem,
        Modifier
            .clickableWithRippleEffect(onClick = remember(onClick, logItem) { { onClick(logItem.uuid) } })
            .backgroundColorModifier(logItem)
            .padding(spacing.space_xl)
    )

    // Drawn after every row, the last one included, in the theme's onSurface color.
    Divider(
        modifier = Modifier.fillMaxWidth(),
        color = MaterialTheme.colors.onSurface
    )
}
