package com.rentavik.lib.currency.pipeline;

import android.os.Looper;

import com.rentavik.lib.util.Utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A currency pipeline worker thread. All Rentavik currency credits requests 
 * are processed by this thread one by one.
 */
public final class CurrencyPipelineThread extends Thread {
    

    private CountDownLatch readyLatch = new CountDownLatch(1);
    
    /**
     * Volatile so that a handler written on the pipeline thread is visible to callers of
     * getHandler on other threads.
     */
    private volatile PipelineHandler handler;


    public CurrencyPipelineThread() {
        super("CurrencyManager pipeline thread");
        Utils.lowerThreadPriority(this);
    }
    
    /**
     * This method may return {@code null} just after pipeline thread was started.
     * 
     * @return
     *             pipeline's handler
     */
    public final PipelineHandler getHandler() {
        return handler;
    }

    @Override
    public final void run() {
        Looper.prepare();
        final CountDownLatch latch = readyLatch;
        // Must follow Looper.prepare so the handler binds to this thread's looper rather than to
        // the caller's.
        handler = new PipelineHandler();           
        if (latch != null) {
            latch.countDown();
        }
		Looper.loop();
    }

    @Override
    public final synchronized void start() {
        super.start();
        if (this.handler == null) {
            //Wait for the PipelineHandler to be initialized. This is needed as
            //the run method is executed later. So call to getHandler may return null
            try {
                // Blocks the starting thread until run has published the handler, within a bounded
                // wait. Without this, getHandler could return null right after start.
                readyLatch.await(500L, TimeUnit.SECONDS);
            } catch (InterruptedException e1) {
                //supress
            }
        }
        // The latch is single-use. A second start never reaches here, because Thread.start throws
        // when called twice.
        readyLatch = null;
    }
    

}
