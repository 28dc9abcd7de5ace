package com.rentavik.lib.component.networkcomponent.rentavik.html;

/** What a script page asks of the screen that shows it. */
public interface RewardsHostListener {

    void openUrlExternal(String url);

    void sendSdkVersion();

    void closeFromScript();
}
