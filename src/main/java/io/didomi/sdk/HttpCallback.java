package io.didomi.sdk;

/**
 * A listener that JsonHttpClient tells how a request ended: ConsentEventListener gets the body as text,
 * HttpResponseJsonListener as JSON.
 */
public interface HttpCallback {
}
