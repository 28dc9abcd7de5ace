package io.didomi.sdk

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLConnection

import org.json.JSONArray
import org.json.JSONObject

/**
 * A lightweight HTTP JSON client backed by the standard Java library
 */
internal open class JsonHttpClient(private val userAgentRepository: UserAgent) {

    companion object {
        private const val HTTP_STATUS_OK_START = 200
        /**
         * Every status from 200 to 399 inclusive counts as success, so a 304 body is delivered as
         * a result.
         */
        private const val HTTP_STATUS_OK_END = 399
    }

    open fun get(
        urlString: String,
        listener: HttpCallback,
        timeoutInMilliseconds: Int,
        ifModifiedSinceInMillis: Long
    ) {
        // A value of zero or less means no If-Modified-Since header is sent.
        doCall(
            method = "GET",
            url = urlString,
            payload = null,
            callback = listener,
            timeoutInMilliseconds = timeoutInMilliseconds,
            ifModifiedSinceInMillis = ifModifiedSinceInMillis
        )
    }

    open fun doPostCall(
        urlString: String,
        content: String,
        listener: HttpCallback,
        timeoutInMilliseconds: Int = 30_000
    ) {
        // Kotlin's toByteArray() encodes the content as UTF-8.
        doCall(
            method = "POST",
            url = urlString,
            payload = content.toByteArray(),
            callback = listener,
            timeoutInMilliseconds = timeoutInMilliseconds
        )
    }

    private fun doCall(
        method: String,
        url: String,
        payload: ByteArray?,
        callback: HttpCallback,
        timeoutInMilliseconds: Int = 30_000,
        ifModifiedSinceInMillis: Long = 0
    ) {
        try {
            val connection = URL(url).openConnection()
            // Non-HTTP connections, such as file URLs, are reported as a failure with no body.
            if (connection is HttpURLConnection) {
                // Set the timeouts and method
                connection.connectTimeout = timeoutInMilliseconds
                connection.readTimeout = timeoutInMilliseconds
                connection.requestMethod = method

                // Set the user agent
                connection.setRequestProperty("User-agent", userAgentRepository.userAgent)

                // Set the content type to JSON
                connection.setRequestProperty("Content-Type", "application/json")

                // Add the local timestamp for the last modification
                if (ifModifiedSinceInMillis > 0) {
                    val formattedDate = DateHelper.formatHttpDate(ifModifiedSinceInMillis)

                    // Add the "If-Modified-Since" header
                    connection.setRequestProperty("If-Modified-Since", formattedDate)
                }

                // For POST requests, also write the payload to the output
                if (method == "POST" && payload != null) {
                    // The payload has to be written before openReader reads responseCode, because
                    // reading the response sends the request.
                    writePayload(connection, payload)
                }

                // Open the connection either in standard or error mode, depending on the response
                val responseReader = connection.openReader()
                // A null reader means the stream could not be opened, and the failure is reported
                // without a body.
                if (responseReader == null) {
                    notifyFailure(callback, null)
                    return
                }

                // Extract the response
                val response = responseReader.use {
                    it.readText()
                }
                // The status was already fetched by openReader, so reading it again does not
                // repeat the request.
                val code = connection.responseCode

                // Check if there is either an error or a valid response
                if (code in HTTP_STATUS_OK_START..HTTP_STATUS_OK_END) {
                    deliverResult(callback, response)
                } else {
                    notifyFailure(callback, response)
                }
            } else {
                Log.e("Invalid connection type: $connection")
                notifyFailure(callback, null)
            }
        } catch (e: MalformedURLException) {
            Log.e("URL is malformed", e)
            notifyFailure(callback, null)
        } catch (e: IOException) {
            Log.e("Error opening HTTP connection to $url (timeout: $timeoutInMilliseconds)", e)
            notifyFailure(callback, null)
        } catch (e: Exception) {
            // Any other exception is logged and reported as a failure without a body.
            Log.e("Error sending the HTTP request", e)
            notifyFailure(callback, null)
        }
    }

    private fun writePayload(connection: URLConnection, payload: ByteArray) {
        // doOutput must be true before getOutputStream() is called, otherwise the connection
        // rejects the write.
        connection.doOutput = true
        connection.getOutputStream().use { outputStream ->
            outputStream.write(payload)
            outputStream.flush()
        }
    }

    private fun notifyFailure(callback: HttpCallback, response: String?) {
        // Listeners of any other type get no notification. An event listener receives "Unknown
        // error" when there is no body.
        when (callback) {
            is ConsentEventListener -> callback.onVendorChanged(response ?: "Unknown error")
            is HttpResponseJsonListener -> notifyJsonError(callback, response)
        }
    }

    private fun notifyJsonError(callback: HttpResponseJsonListener, response: String?) {
        // Both a missing or blank body and a body that is not a JSON object reach onError as null.
        if (response.isNullOrBlank()) {
            callback.onError(null)
            return
        }

        try {
            // Parse the response
            val result = JSONObject(response)
            // Return the error
            callback.onError(result)
        } catch (e: Exception) {
            Log.e("Cannot parse JSON error response", e)
            callback.onError(null)
        }
    }

    private fun deliverResult(callback: HttpCallback, response: String) {
        when (callback) {
            is ConsentEventListener -> callback.onConsentChanged(response)
            is HttpResponseJsonListener -> deliverJsonResult(callback, response)
        }
    }

    private fun deliverJsonResult(callback: HttpResponseJsonListener, json: String) {
        try {
            when {
                json.isBlank() -> {
                    // The response is empty. Return an empty JSON object as a success
                    val response = JSONObject()
                    callback.onResult(response)
                    return
                }

                // Only a body that begins with "[" and ends with "]" is parsed as an array.
                // Leading whitespace sends it to the object branch.
                json.startsWith("[") && json.endsWith("]") -> {
                    // The response is an array of objects. Return a list of them
                    val responses = JSONArray(json).toNonEmptyJsonObjects()
                    callback.onResult(*responses)
                }

                else -> {
                    // Parse the response as an object
                    val response = JSONObject(json)
                    // Return the response
                    callback.onResult(response)
                }
            }
        } catch (e: Exception) {
            // Parse failures are delivered as a success carrying an empty object, not through
            // onError.
            Log.e("Cannot parse JSON response", e)
            // Returns an empty JSON object as a success
            val response = JSONObject()
            callback.onResult(response)
        }
    }

    private fun HttpURLConnection.openReader(): BufferedReader? {
        return try {
            // Open the connection either in standard or error mode, depending on the response
            val status = responseCode
            // Error statuses read their body from errorStream.
            val stream = if (status in HTTP_STATUS_OK_START..HTTP_STATUS_OK_END) {
                inputStream
            } else {
                errorStream
            }
            // The body is always decoded as UTF-8, whatever charset the response declares, using a
            // buffer of 8192 chars.
            BufferedReader(
                InputStreamReader(
                    stream, Charsets.UTF_8
                ), 8192
            )
        } catch (e: IOException) {
            Log.e(
                "Error opening HTTP connection to $url (timeouts: $connectTimeout / $readTimeout)", e
            )
            null
        }
    }
}
