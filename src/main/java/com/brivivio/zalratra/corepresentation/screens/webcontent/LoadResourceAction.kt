/*
 * Forwards each resource URL to the contract's load handler as a function value.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

internal class LoadResourceAction(
    private val contract: FillableFormsWebContentContract,
) : (String) -> Unit {
    override fun invoke(url: String) = contract.onLoadResource(url)
}
