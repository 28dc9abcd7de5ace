/*
 * Read-only contract exposing a title, a description, and agree and disagree labels.
 */
package io.didomi.sdk;

public interface TextLabels {

    String getTitle();

    String getDescription();

    String getAgreeLabel();

    String getDisagreeLabel();
}
