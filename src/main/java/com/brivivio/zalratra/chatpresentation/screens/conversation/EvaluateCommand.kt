/*
 * Pairs a JavaScript snippet to evaluate with an action label such as "setUnread".
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

data class EvaluateCommand(val script: String, val action: String)
