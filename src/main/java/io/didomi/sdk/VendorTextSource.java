/*
 * Declares a read-only source of title, summary, description and label strings.
 */
package io.didomi.sdk;

public interface VendorTextSource {
  String getTitle();

  String getSummary();

  String getDescription();

  String getLabel();
}
