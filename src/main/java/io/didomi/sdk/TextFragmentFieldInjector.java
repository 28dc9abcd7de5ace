/*
 * Provides a static helper that writes a SpannableDescriptionBuilder straight into a
 * TextFragment's model field.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

public final class TextFragmentFieldInjector implements MembersInjector {
    @Override
    public void injectMembers(Object instance) {

    }

    public static void injectField(TextFragment instance, SpannableDescriptionBuilder model) {
        instance.model = model;
    }
}
