/*
 * Pairs a product type with a finer detail label, with equality and copy coming from the data
 * class.
 */
package com.brivivio.zalratra.aiassistantimpl.domain

data class AiAssistantLaunchContextValue(val productType: String, val productTypeDetail: String)
