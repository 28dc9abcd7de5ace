/*
 * Accepts names not beginning with an underscore, so it selects renamed, finished files and skips
 * partial chunks.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.video;

import java.io.File;
import java.io.FilenameFilter;

final class VideoFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return !name.startsWith("_");
    }
}
