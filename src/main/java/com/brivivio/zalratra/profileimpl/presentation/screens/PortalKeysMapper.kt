/*
 * Builds a PortalKeys value from each session's first name, company code and employee ID, and
 * turns it into a JSON string. It forwards that string to the next collector, or null for a null
 * session.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.coredata.serialization.isKotlinXSerializableRecursive
import com.brivivio.zalratra.coredata.serialization.moshiAdapter
import com.brivivio.zalratra.profileimpl.domain.model.PortalKeys
import com.brivivio.zalratra.profileimpl.domain.model.ProfileKeys
import com.brivivio.zalratra.session.domain.model.UserSession
import com.squareup.moshi.JsonAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

// Serializes the session's portal keys to JSON, using kotlinx.serialization when possible and Moshi otherwise
internal class PortalKeysMapper(
  private val downstream: FlowCollector<String?>
) : FlowCollector<UserSession?> {
  override suspend fun emit(value: UserSession?) {
    val jsonKeys = if (value != null) {
      val profileKeys = PortalKeys(
        data = ProfileKeys(
          firstName = value.firstName,
          companyId = value.companyCode,
          employeeId = value.employeeId,
        ),
      )
      // The serializer is chosen at run time for every emitted session, and both paths yield a
      // String.
      if (isKotlinXSerializableRecursive(typeOf<PortalKeys>())) {
        val json = KotlinxSerializerFactory.json
        json.encodeToString(
          serializer = json.serializersModule.serializer<PortalKeys>(),
          value = profileKeys
        )
      } else {
        // Reads the PortalKeys type argument from the token subclass's generic superclass, which a
        // concrete subclass keeps at run time, and uses it to look up the Moshi adapter.
        val type: Type = (PortalKeysTypeToken::class.java.genericSuperclass as ParameterizedType)
          .actualTypeArguments
          .first()
        val adapter: JsonAdapter<PortalKeys> = moshiAdapter(type)
        adapter.toJson(profileKeys)
      }
    } else {
      null
    }
    // A null session still produces an emission, so downstream receives null rather than missing a
    // value.
    downstream.emit(jsonKeys)
  }
}
