/*
 * Common base for host providers. The constructor captures the subclass's default hosts once and
 * builds an IpDownloader that reports back to this provider. Each getter passes either those
 * defaults or the downloader's current list through Utils.shuffle.
 */
package com.rentavik.lib.service;

import android.content.Context;

import com.rentavik.lib.util.Utils;

import java.util.List;

/**
 * 
 * Base implementation of the IP provider, combining default hosts with
 * the downloaded ones.
 *
 */
abstract class BaseIpProvider implements IpProvider {

    private final IpDownloader downloader;
    private List<String> hosts;

    protected BaseIpProvider(Context context,
                                String cacheFileName,
                                String url) {
        // getDefaultHosts runs inside this constructor, so a subclass must build its list without
        // its own instance fields, which are not yet set here.
        this.hosts = getDefaultHosts();
        this.downloader = new IpDownloader(context, cacheFileName, url, this);
    }
    
    protected abstract List<String> getDefaultHosts();
    
    protected abstract String getHostName();

    @Override
    public final List<String> getHosts() {
        // Only the defaults captured at construction reach this method; downloaded hosts are
        // served by getDownloadedHosts alone.
        return Utils.shuffle(hosts, getHostName());
    }
    
    @Override
    public final List<String> getDownloadedHosts() {
        // Each call may read the cache file or start a background download inside
        // IpDownloader.getHosts.
        return Utils.shuffle(downloader.getHosts());
    }
}
