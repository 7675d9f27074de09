/*
 * Feeds four kinds of LogAttribute into one shared map through toMap and checks the merged keys
 * and string values. Each attribute writes under its own prefix, and nested maps add one dotted
 * segment per level. Arrays become comma-joined strings, numbers become strings and null fields
 * are left out. The call stack becomes one multi-line entry.
 */
package com.brivivio.zalratra.base.logging

import com.brivivio.zalratra.base.logging.model.CallerInfo
import org.junit.Assert.assertEquals
import org.junit.Test

class LogAttributeTest {

    @Test
    fun `attributes fill one map under their own prefixes, flattening nested values`() {
        // One map shared by all four calls, so their keys must not collide.
        val target = mutableMapOf<String, Any?>()

        listOf(
            LogAttribute.PunchInfo(mapOf("lat" to 40.5, "types" to arrayOf("In", "Out"), "device" to mapOf("os" to 35))),
            LogAttribute.TimeCardManagement(context = "approve", additionalData = null),
            LogAttribute.Pendo(name = "guide", type = null, action = "shown", info = mapOf("step" to "2")),
            LogAttribute.CallStack(listOf(CallerInfo("PunchViewModel", "submit", 42))),
        ).forEach { it.toMap(target) }

        assertEquals(
            mapOf(
                "punchInfo.lat" to "40.5",
                "punchInfo.types" to "In,Out",
                "punchInfo.device.os" to "35",
                "timeCardManagementInfo.context" to "approve",
                "pendo.name" to "guide",
                "pendo.action" to "shown",
                "pendo.info.step" to "2",
                "callStack" to "class: PunchViewModel\nmethod: submit\nline number: (42)",
            ),
            target,
        )
    }
}
