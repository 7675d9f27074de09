/*
 * Holds shared composable lambdas for badge content: a white chat icon, a PctyCountBadgeOverlay
 * that wraps that icon with a count of 34, and a column that puts the overlay inside an IconButton
 * above three IconBadge entries. Each lambda is a val on a singleton object, so one instance is
 * reused wherever it is passed.
 */
@file:Suppress("MatchingDeclarationName")

package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1200
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite

object `ComposableSingletons$PctyCountBadgeOverlayKt` {
    /**
     * The modifier comes in as a parameter, so the composable that calls this lambda, here
     * PctyCountBadgeOverlay, controls the icon's layout; the null contentDescription leaves the
     * icon without an accessibility label.
     */
    internal val `lambda$1698183337`: @Composable (Modifier) -> Unit = { modifier: Modifier ->
        Icon(
            painter = painterResource(id = R.drawable.ic_chat),
            contentDescription = null,
            modifier = modifier,
            tint = Color.White,
        )
    }

    /**
     * Reuses the chat-icon lambda above as the overlay's content, so the icon is built in one
     * place.
     */
    internal val `lambda$-2035980239`: @Composable () -> Unit = {
        PctyCountBadgeOverlay(legacyGraphite1200, count = 34, content = `lambda$1698183337`)
    }

    internal val `lambda$781693059`: @Composable () -> Unit = {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            IconButton(onClick = { }, content = `lambda$-2035980239`)
            // The counts 5, 35 and 110 give one-, two- and three-digit badges, separated by 8.dp
            // spacers.
            IconBadge(5, legacyGraphite1200, legacyTextWhite)
            Spacer(modifier = Modifier.height(8.dp))
            IconBadge(35, legacyGraphite1200, legacyTextWhite)
            Spacer(modifier = Modifier.height(8.dp))
            IconBadge(110, legacyGraphite1200, legacyTextWhite)
        }
    }
}
