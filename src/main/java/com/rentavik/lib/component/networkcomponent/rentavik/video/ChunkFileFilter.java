/*
 * Accepts only names beginning with an underscore, the prefix a download carries until it is
 * renamed.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.video;

import java.io.File;
import java.io.FilenameFilter;

final class ChunkFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("_");
    }
}
