/*
 * Bound function reference that forwards an announcement item to
 * HomeViewModel.onAnnouncementClick, typed as a one-argument lambda.
 */
package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.homepresentation.model.AnnouncementItemUiState
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnAnnouncementClickReference(viewModel: HomeViewModel)
    : FunctionReferenceImpl(1, viewModel, HomeViewModel::class.java, "onAnnouncementClick", "onAnnouncementClick(Lcom/brivivio/zalratra/homepresentation/model/AnnouncementItemUiState;)V", 0),
    (AnnouncementItemUiState) -> Unit {
    /**
     * Arity 1 and the descriptor above must stay in step with this single parameter.
     */
    override fun invoke(announcement: AnnouncementItemUiState) {
        (receiver as HomeViewModel).onAnnouncementClick(announcement)
    }
}
