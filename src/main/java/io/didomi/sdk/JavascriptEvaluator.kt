package io.didomi.sdk

/**
 * Runs a script in the page of the web notice (WebNoticeController, for ConsentModel)
 */
interface JavascriptEvaluator {
    fun injectJavascript(javascriptString: String)
}
