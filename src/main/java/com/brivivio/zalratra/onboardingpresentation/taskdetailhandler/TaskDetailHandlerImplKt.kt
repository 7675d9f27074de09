/*
 * Holds the message for use before init and the saved-state keys for waive and edit mode.
 */
package com.brivivio.zalratra.onboardingpresentation.taskdetailhandler

private const val UNINITIALIZED_EXCEPTION_MESSAGE = "TaskDetailHandler#init() has to be called before calling this function"
private const val IS_WAIVED_KEY = "is_waived_key"
private const val IS_IN_EDIT_MODE_KEY = "is_in_edit_mode_key"
