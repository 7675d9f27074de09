/*
 * Binds a PunchFlowContract's onNoteUpdate to a (String) -> Unit, so the receiver can be passed on
 * as a text-change callback.
 */
package com.brivivio.zalratra.punchv2impl.screens.flow

import kotlin.jvm.internal.FunctionReferenceImpl

private class NoteUpdateReference(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        PunchFlowContract::class.java,
        "onNoteUpdate",
        "onNoteUpdate(Ljava/lang/String;)V",
        0
    ),
    (String) -> Unit {
    /**
     * Each note string, including an empty one, is forwarded unchanged; a null or mistyped
     * receiver throws on the cast.
     */
    override fun invoke(note: String) {
        (receiver as PunchFlowContract).onNoteUpdate(note)
    }
}
