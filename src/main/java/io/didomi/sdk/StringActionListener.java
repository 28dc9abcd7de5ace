/*
 * Extends BaseListener with two callbacks, each receiving a text value.
 */
package io.didomi.sdk;

public interface StringActionListener extends BaseListener {

    void onFirstAction(String text);

    void onSecondAction(String text);
}
