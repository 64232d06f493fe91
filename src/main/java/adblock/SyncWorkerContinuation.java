/*
 * Holds the resumption state for BraveShieldSyncWorker.doWork as a suspend call: on resume it
 * stores the result, sets the label's sign bit to mark a resumption rather than a first call, and
 * calls doWork again with itself.
 */
package adblock;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.dravolin.player.adblock.BraveShieldSyncWorker;

public final class SyncWorkerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BraveShieldSyncWorker worker;

    public SyncWorkerContinuation(BraveShieldSyncWorker worker, Continuation completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
