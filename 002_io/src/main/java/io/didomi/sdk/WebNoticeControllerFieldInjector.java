package io.didomi.sdk;

import injection.FieldInjector;

public final class WebNoticeControllerFieldInjector implements FieldInjector {
    @Override
    public void injectMembers(Object instance) {

    }

    public static void injectField(WebNoticeController instance, final ConsentModel model) {
        instance.model = model;
    }
}
