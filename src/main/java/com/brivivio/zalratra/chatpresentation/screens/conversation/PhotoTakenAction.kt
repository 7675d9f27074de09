/*
 * Callback that receives a captured photo's Uri, gives it to the view model, then navigates up one
 * step.
 */
package com.brivivio.zalratra.chatpresentation.screens.conversation

import android.net.Uri
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator

internal class PhotoTakenAction(
    private val viewModel: ChatConversationViewModel,
    private val navigator: ScreenNavigator)
    : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        viewModel.onPhotoTaken(uri)
        navigator.navigateUp()
    }
}
