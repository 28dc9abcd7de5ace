/*
 * Turns a JSON object into one of the UserAuth models. It first requires an id, then picks the
 * concrete class from the parameter keys found by hasKeys, and hands the object back to the same
 * Gson context as that class. Encryption keys are tested before hash keys. So an object with
 * algorithm, secretId, initializationVector and digest becomes UserAuthWithEncryptionParams.
 */
package io.didomi.sdk.user.mapper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException

import io.didomi.sdk.user.model.UserAuth
import io.didomi.sdk.user.model.UserAuthWithEncryptionParams
import io.didomi.sdk.user.model.UserAuthWithHashParams
import io.didomi.sdk.user.model.UserAuthWithoutParams
import io.didomi.sdk.hasKeys

import java.lang.reflect.Type

internal class UserAuthDeserializer : JsonDeserializer<UserAuth> {
    companion object {
        private val encryptionParamKeys = arrayOf(
            "algorithm",
            "secretId",
            "initializationVector"
        )
        private val hashParamKeys = arrayOf(
            "algorithm",
            "secretId",
            "digest"
        )
    }

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): UserAuth {
        val jsonObject: JsonObject = json.asJsonObject
        // An object without an id is rejected before any key check, even if every parameter key is
        // present.
        if (!jsonObject.has("id")) {
            throw JsonParseException("Invalid UserAuth JSON")
        }

        // The concrete type is chosen from the keys present in the JSON object
        return if (jsonObject.hasKeys(*encryptionParamKeys)) {
            context.deserialize(jsonObject, UserAuthWithEncryptionParams::class.java)
        } else if (jsonObject.hasKeys(*hashParamKeys)) {
            context.deserialize(jsonObject, UserAuthWithHashParams::class.java)
        } else if (typeOfT == UserAuth::class.java) {
            // A bare object such as {"id":"a"} is accepted only when Gson asked for UserAuth
            // itself. A request for any other type that lacks the parameter keys ends in the
            // exception below.
            context.deserialize(jsonObject, UserAuthWithoutParams::class.java)
        } else {
            throw JsonParseException("Invalid UserAuthParams JSON")
        }
    }
}
