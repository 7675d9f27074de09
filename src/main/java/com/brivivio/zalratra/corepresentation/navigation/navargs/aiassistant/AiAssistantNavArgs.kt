/*
 * Bundles an optional launch context and two optional product strings into one Parcelable value;
 * any of the three may be null.
 */
package com.brivivio.zalratra.corepresentation.navigation.navargs.aiassistant

import android.os.Parcelable
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import kotlinx.parcelize.Parcelize

@Parcelize
data class AiAssistantNavArgs(
    val launchContext: AiAssistantLaunchContext?,
    val productType: String?,
    val productTypeDetail: String?
) : Parcelable
