/*
 * Implements every request callback as an empty method, so subclasses can override only the events
 * they care about.
 */
package com.rentavik.lib.network.request;

public class DefaultRequestCallback<T> implements IRequestCallback<T> {

    @Override
    public void onFailInBackground(T obj) {
    }

    @Override
    public void onFailUi(T obj) {

    }

    @Override
    public void onNoConnection() {

    }

    @Override
    public void onSuccessInBackground(T obj) {
    }

    @Override
    public void onSuccessUi(T obj) {

    }

    @Override
    public void preExecute() {

    }

}
