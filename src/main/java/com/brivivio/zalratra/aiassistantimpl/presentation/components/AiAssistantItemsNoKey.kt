package com.brivivio.zalratra.aiassistantimpl.presentation.components

// Default item type lookup: every item maps to null
object AiAssistantItemsNoKey : (Any?) -> Any? by { null }
