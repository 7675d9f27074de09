package com.brivivio.zalratra.corepresentation.navigation

import kotlin.jvm.JvmInline

/**
 * Navigation arguments for screens that are part of a multi-screen flow,
 * identified by [flowId].
 */
@JvmInline
value class FlowIdNavArgs(val flowId: String)
