/*
 * Lets Gson read a value declared as an interface or other type T by parsing the JSON as the
 * concrete rawClass given to the constructor. Writing through this adapter always yields an empty
 * JSON object, whatever the value holds.
 */
package io.didomi.sdk.remote

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

/**
 * GSON Adapter providing a custom JSON parser for interfaces.
 * @param rawClass the class of the target object
 */
internal class GSONInterfaceAdapter<T>(private var rawClass: Class<*>) : JsonDeserializer<T>, JsonSerializer<T> {
    override fun serialize(
        o: T,
        type: Type,
        jsonSerializationContext: JsonSerializationContext
    ): JsonObject {
        return JsonObject()
    }

    override fun deserialize(
        jsonElement: JsonElement,
        type: Type,
        jsonDeserializationContext: JsonDeserializationContext
    ): T {
        // asJsonObject throws for arrays and primitives, so only JSON objects reach the context.
        return jsonDeserializationContext.deserialize(jsonElement.asJsonObject, rawClass)
    }
}
