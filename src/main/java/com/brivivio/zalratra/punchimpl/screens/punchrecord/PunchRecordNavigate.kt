/*
 * Adapts a ScreenNavigator into a (Destination) -> Unit callable that passes each destination
 * straight to its navigate method.
 */
package com.brivivio.zalratra.punchimpl.screens.punchrecord

import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

internal class PunchRecordNavigate(
    private val receiver: ScreenNavigator,
) : (Destination) -> Unit
{
    override fun invoke(destination: Destination) = receiver.navigate(destination)
}
