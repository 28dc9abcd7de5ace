package com.rentavik.lib.currency.pipeline;

import com.rentavik.lib.currency.AccountInfo;

import java.util.Collection;

/**
 * Proxying task for pipeline. It use to release monitoring object in 
 * {@link PipelineHandler#postResetRequest(AccountInfo, Runnable) } under all circumstances. 
 * 
 */
final class PipelineTask implements Runnable{
    
    private final Runnable task;
    
    private final AccountInfo ai;
    
    private final Collection<AccountInfo> pending;
    
    PipelineTask(Runnable task, AccountInfo ai, Collection<AccountInfo> pending) {
        this.task = task;
        this.ai = ai;
        this.pending = pending;
    }

    @Override
    public final void run() {
        try {
            task.run();
        } finally {
            // Runs in finally so the same account can be queued again even if the task throws.
            pending.remove(ai);
        }
    }

}
