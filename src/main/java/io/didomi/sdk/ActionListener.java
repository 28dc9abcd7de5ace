/*
 * Callback contract with two parameterless hooks, one for a first event and one for a second.
 */
package io.didomi.sdk;

public interface ActionListener {

    void onFirstEvent();

    void onSecondEvent();
}
