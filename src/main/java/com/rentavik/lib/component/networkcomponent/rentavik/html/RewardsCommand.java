package com.rentavik.lib.component.networkcomponent.rentavik.html;

/** The script a script ad runs: the URL to load, or null when the response carries the content. */
public final class RewardsCommand {

    private String url;

    public RewardsCommand(final String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }
}
