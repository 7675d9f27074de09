/*
 * Enumerates the four punch correction kinds, each paired with a fixed string code.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

enum class PunchCorrectionType(val code: String) {
    AddPunch("addPunch"),
    RemovePunch("removePunch"),
    EditPunch("editPunch"),
    FillPunch("fillPunch")
}
