package com.brivivio.zalratra.liveeventsimpl.data.remote

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.coredata.api.Auth
import com.brivivio.zalratra.coredata.api.BaseUrl
import com.brivivio.zalratra.coredata.api.Endpoint
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.api.RetryPolicy
import com.brivivio.zalratra.liveeventsimpl.data.shared.RoomChangesDto
import com.brivivio.zalratra.liveeventsimpl.data.shared.RoomChangesRequestDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Tag

interface LiveApi : LegacyApi {
    /**
     * Fetches the live-events routing config: the company and personal LiveServer channel
     * credentials plus the LiveServer base URL.
     */
    @Endpoint(auth = Auth.SentinetGateway, baseUrl = BaseUrl.SentinetGateway, retry = RetryPolicy.Read)
    @GET("/Communication/v1/liveEventsConfig")
    suspend fun fetchLiveEventsConfig(
        @Tag logCategory: LogCategory = LogCategory.LiveClient,
    ): LiveEventsConfigDto

    /**
     * Fetches a live room's current state (instance id, occupancy, last revision) from
     * LiveServer. The given token is sent as the Authorization header.
     */
    @Endpoint(auth = Auth.None, baseUrl = BaseUrl.SpLiveServer, retry = RetryPolicy.Read)
    @GET("/live/v2/rooms/{roomId}")
    suspend fun fetchRoomState(
        @Header("Authorization") token: String,
        @Path("roomId") roomId: String,
        @Tag logCategory: LogCategory = LogCategory.LiveClient,
    ): LiveRoomStateDto

    /**
     * Long-polls for changes across the given rooms. The request body maps each room id to the
     * state this client last saw; the response is keyed by room id.
     */
    @Endpoint(auth = Auth.None, baseUrl = BaseUrl.SpLiveServer, retry = RetryPolicy.WriteOnlyOnce)
    @POST("/live/v2/roomsLongpolls")
    suspend fun fetchRoomChanges(
        @Body request: Map<String, RoomChangesRequestDto>,
        @Tag logCategory: LogCategory = LogCategory.LiveClient,
    ): Map<String, RoomChangesDto>
}
