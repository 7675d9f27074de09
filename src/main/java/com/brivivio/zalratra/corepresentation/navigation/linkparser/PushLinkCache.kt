package com.brivivio.zalratra.corepresentation.navigation.linkparser

import android.content.Intent
import com.brivivio.zalratra.corepresentation.navigation.Destination
import kotlinx.coroutines.flow.Flow

// The PushLinkCache abstracts caching logic for push links, facilitating destination resolution.
interface PushLinkCache {
    fun put(intent: Intent)
    fun clear()
    /**
     * Resolution is exposed as a Flow; a null emission means no destination.
     */
    val destination: Flow<Destination?>
}
