/*
 * Keys a reaction originator by its name followed by its job title, so "Ann" and "Lead" give
 * "AnnLead".
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

import com.brivivio.zalratra.recognitionandrewards.domain.model.detail.ReactionOriginatorItemModel

private object ReactionOriginatorKey : (ReactionOriginatorItemModel) -> Any {
    override fun invoke(item: ReactionOriginatorItemModel): Any = item.name + item.jobTitle
}
