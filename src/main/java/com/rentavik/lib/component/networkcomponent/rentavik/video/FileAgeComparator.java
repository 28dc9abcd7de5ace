/*
 * Orders files by last-modified time, oldest first; comparing explicitly rather than subtracting
 * avoids squeezing a long difference into an int.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.video;

import java.io.File;
import java.util.Comparator;

final class FileAgeComparator implements Comparator<File> {
    @Override
    public int compare(File lfs, File rfs) {
        final long lfstime = lfs.lastModified();
        final long rfstime = rfs.lastModified();
        return ((lfstime > rfstime) ? 1 : ((lfstime == rfstime) ? 0 : -1));
    }
}
