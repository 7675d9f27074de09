/*
 * Forwards each received page title string to the contract as a function value.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

internal class TitleReceivedAction(
    private val contract: FillableFormsWebContentContract,
) : (String) -> Unit {
    override fun invoke(title: String) = contract.onTitleReceived(title)
}
