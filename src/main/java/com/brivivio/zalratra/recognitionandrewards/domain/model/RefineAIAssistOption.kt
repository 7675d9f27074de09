/*
 * Refinement choices for AI-assisted rewriting, each carrying a fixed text id.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

enum class RefineAIAssistOption(val id: String) {
    MoreEnthusiastic("more enthusiastic"),
    MoreFriendly("more friendly"),
    MoreProfessional("more professional"),
    RefineLonger("longer"),
    RefineShorter("shorter"),
}
