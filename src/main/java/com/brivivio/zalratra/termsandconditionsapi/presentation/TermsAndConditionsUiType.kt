/*
 * Three screen contexts, passed to the terms screen as its uiType.
 */
package com.brivivio.zalratra.termsandconditionsapi.presentation

enum class TermsAndConditionsUiType {
    Login,
    Profile,
    Onboarding,
}
