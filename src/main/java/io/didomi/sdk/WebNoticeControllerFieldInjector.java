/*
 * Sets a WebNoticeController's model through the static injectField, while injectMembers does
 * nothing with its argument.
 */
package io.didomi.sdk;

import dagger.MembersInjector;

public final class WebNoticeControllerFieldInjector implements MembersInjector {
    @Override
    public void injectMembers(Object instance) {

    }

    public static void injectField(WebNoticeController instance, final ConsentModel model) {
        instance.model = model;
    }
}
