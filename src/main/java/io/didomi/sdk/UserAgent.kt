/*
 * Builds an HTTP user agent as name/version followed by the http.agent system property; blank
 * parts are logged and leave userAgent unchanged.
 */
package io.didomi.sdk

internal open class UserAgent {
    open lateinit var userAgent: String

    init {
        setUserAgentFromParts("Didomi SDK", "2.36.1")
    }

    fun setUserAgentFromParts(name: String, version: String) {
        if (name.isBlank() || version.isBlank()) {
            Log.e("Invalid arguments: name='${name}' version='${version}")
            return
        }

        userAgent = "$name/$version ${System.getProperty("http.agent")}"
    }
}
