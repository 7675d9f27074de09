/*
 * Turns a per-item content-type function into the per-index form a lazy list asks for, by applying
 * it to items[index].
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

@Suppress("NestedLambdaShadowedImplicitParameter")
private class ItemContentTypeLambda(
    private val contentType: ((Any?) -> Any?),
    private val items: List<Any?>
) : ((Int) -> Any?) {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
