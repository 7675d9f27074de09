/*
 * Turns a per-item key function into a per-index one by applying it to items[index]; the resulting
 * keys are non-null.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

@Suppress("NestedLambdaShadowedImplicitParameter")
private class ItemKeyLambda(
    private val key: ((Any?) -> Any),
    private val items: List<Any?>
) : ((Int) -> Any) {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
