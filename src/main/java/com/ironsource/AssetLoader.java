/*
 * Opens a readable stream for a path, reporting failure as IOException.
 */
package com.ironsource;

import java.io.IOException;
import java.io.InputStream;

public interface AssetLoader
{
    InputStream open(String path) throws IOException;
}
