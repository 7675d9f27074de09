/*
 * Callback whose invoke does nothing at all.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

private object ReactionOriginatorNoOpAction : () -> Unit {
    override fun invoke() {}
}
