/*
 * Lists the kinds of punch correction, each with its string code.
 */
package com.brivivio.zalratra.punch.domain.model

enum class PunchCorrectionType (val code: String) {
    AddPunch("addPunch"),
    RemovePunch("removePunch"),
    EditPunch("editPunch"),
    FillPunch("fillPunch"),
}
