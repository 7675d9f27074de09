/*
 * Pairs each punch kind with a fixed rawValue string, mostly the constant name in lower camel
 * case.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch

enum class PunchType(val rawValue: String) {
    ClockIn("clockIn"),
    ClockOut("clockOut"),
    StartBreak("startBreak"),
    EndBreak("endBreak"),
    StartLunch("startLunch"),
    EndLunch("endLunch"),

    Transfer("transfer"),
    CallBack("callback"),
    SplitShift("splitShift"),

    NonWork("nonWork"),
    Work("work"),
    SwipeAndGo("swipeAndGo"),

    MakeUpTime("makeUpTime"),

    /**
     * Exceptions to that pattern: CallBack maps to callback and Unknown maps to undefined.
     */
    Unknown("undefined"),
}
