/*
 * Contract for turning an incoming Intent into a navigation Destination, or null.
 */
package com.brivivio.zalratra.corepresentation.navigation.linkparser

import android.content.Intent
import com.brivivio.zalratra.corepresentation.navigation.Destination

interface InternalDeepLinkParser {
    fun parse(intent: Intent): Destination?
}
