package com.brivivio.zalratra.corepresentation.navigation.linkparser

import android.content.Intent
import com.brivivio.zalratra.corepresentation.navigation.Destination

class InternalDeepLinkParserImpl() : InternalDeepLinkParser {

    /**
     * This always returns null, so no intent resolves to a destination through this class.
     */
    override fun parse(intent: Intent): Destination? {
        // Note: Check Intent for deep link data. If not null, create and return your Destination.

        return null
    }
}
