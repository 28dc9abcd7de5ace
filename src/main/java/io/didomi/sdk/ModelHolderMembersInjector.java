/*
 * Assigns the consentModel and disclosuresModel fields of a ModelHolder directly, one field per
 * static method, with no check for null.
 */
package io.didomi.sdk;

public abstract class ModelHolderMembersInjector implements a3.b_2 {
  public static void injectConsentModel(ModelHolder instance, ConsentModel consentModel) {
    instance.consentModel = consentModel;
  }

  public static void injectDisclosuresModel(ModelHolder instance, DisclosuresModel disclosuresModel) {
    instance.disclosuresModel = disclosuresModel;
  }

  public abstract void injectMembers(Object instance);
}
