/*
 * Phases of a task detail screen, from editing through saving to error.
 */
package com.brivivio.zalratra.onboardingpresentation.taskdetailhandler

enum class LoadedState {
    Editable,
    SavingInProgress,
    NonEditable,
    Error
}
