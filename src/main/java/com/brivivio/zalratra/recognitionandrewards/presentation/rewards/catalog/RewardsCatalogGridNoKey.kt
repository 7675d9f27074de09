/*
 * Yields a null key for any item passed in.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.catalog

private object RewardsCatalogGridNoKey : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing? {
        return null
    }

}
