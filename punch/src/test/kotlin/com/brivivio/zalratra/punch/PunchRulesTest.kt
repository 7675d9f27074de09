package com.brivivio.zalratra.punch

import android.app.Application
import com.brivivio.zalratra.coredata.moshi.MoshiFactory
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.punch.data.dto.GeoLocationDto
import com.brivivio.zalratra.punch.data.dto.NgOfflinePunchResponseDto
import com.brivivio.zalratra.punch.data.dto.PunchStateResponseDto
import com.brivivio.zalratra.punch.data.dto.ServerClockResponseDto
import com.brivivio.zalratra.punch.data.model.mapToPunchStateResponse
import com.brivivio.zalratra.punch.domain.model.CurrentPunchType
import kotlinx.datetime.Instant
import kotlinx.datetime.UtcOffset
import kotlinx.datetime.offsetAt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Rules of the shared punch model that the time clock's punch flow and offline retry rest on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PunchRulesTest {

    @Test
    fun `the server's current punch text gives the employee's status whatever its case`() {
        assertEquals(CurrentPunchType.ClockedIn, CurrentPunchType.getByCodeOrNull("clocked in"))
        assertEquals(
            CurrentPunchType.TransferredClockedIn,
            CurrentPunchType.getByCodeOrNull("Transferred - Clocked In"),
        )
        assertNull(CurrentPunchType.getByCodeOrNull("Punched"))
        assertNull(CurrentPunchType.getByCodeOrNull(null))
    }

    @Test
    fun `offline punch messages and punch locations keep their wire names with both converters`() {
        val body = """{"messages":[{"messageType":2,"messageCenterType":1,"messageText":"Late"}]}"""
        val moshi = MoshiFactory().create()

        val kotlinxMessage = KotlinxSerializerFactory.json
            .decodeFromString(NgOfflinePunchResponseDto.serializer(), body).messages.single()
        val moshiMessage = moshi.adapter(NgOfflinePunchResponseDto::class.java)
            .fromJson(body)!!.messages.single()
        assertEquals(2, kotlinxMessage.messageTypeId)
        assertEquals(2, moshiMessage.messageTypeId)

        val location = GeoLocationDto(latitude = 1.5, uUID = "device-1")
        assertTrue(
            KotlinxSerializerFactory.json.encodeToString(GeoLocationDto.serializer(), location)
                .contains("\"uuid\":\"device-1\""),
        )
        assertTrue(moshi.adapter(GeoLocationDto::class.java).toJson(location).contains("\"uuid\":\"device-1\""))
    }

    @Test
    fun `a server clock in a half-hour zone keeps its minutes`() {
        // The server gives the offset in minutes with the sign flipped: -330 is five and a half
        // hours ahead of UTC.
        val state = PunchStateResponseDto(serverClock = ServerClockResponseDto(timezoneOffset = -330))
            .mapToPunchStateResponse(currentLaborLevels = "")
        assertEquals(
            UtcOffset(hours = 5, minutes = 30),
            state.serverTimeZone.offsetAt(Instant.fromEpochSeconds(0)),
        )
    }
}
