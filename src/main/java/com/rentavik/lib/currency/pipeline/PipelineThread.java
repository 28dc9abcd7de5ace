package com.rentavik.lib.currency.pipeline;

import android.os.Looper;

import com.rentavik.lib.util.Utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Looper thread that runs currency tasks one at a time. Its handler exists only after run() has
 * prepared the looper.
 */
public final class PipelineThread extends Thread {

	private volatile PipelineHandler handler;
	
	private CountDownLatch readyLatch;
	
	{
		readyLatch = new CountDownLatch(1);
	}
	
	
	public PipelineThread() {
		super("CurrencyManager pipeline thread");
		Utils.lowerThreadPriority(this);
	}

	public final PipelineHandler getHandler() {
		return handler;
	}

	@Override
	public final void run() {
		Looper.prepare();
		
		handler = new PipelineHandler();
		readyLatch.countDown();
		Looper.loop();
	}
	
	/**
	 * This method has an internal detail that it has to wait until the thread is
	 * scheduled and handler is initialized. The thread waits for this
	 * only if handler is not initialized yet.
	 */
	@Override
	public final synchronized void start() {
		// The caller blocks until run() counts down, for at most 500 seconds. An interrupt ends
		// the wait early and can leave handler null.
		super.start();

		if (null == handler) {
			try {
				readyLatch.await(500, TimeUnit.SECONDS);
			} catch (InterruptedException ignore) {
			}
		}

		// Dropped because start can succeed only once; a second call throws in super.start().
		readyLatch = null;
	}
	
}
