/* Stand-in for the old Facebook Android SDK (not on Maven Central): d is the listener of a Graph request's answer. */
package com.facebook.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public interface d {
    void a(String response);

    void a(IOException e);

    void a(FileNotFoundException e);

    void a(MalformedURLException e);

    void a(j e);
}
