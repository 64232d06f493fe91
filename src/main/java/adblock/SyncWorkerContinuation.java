package adblock;

import E2.e_2;

import com.dravolin.player.adblock.BraveShieldSyncWorker;

public final class SyncWorkerContinuation extends G2.c_2 {
    public Object result;
    public int label;
    public final BraveShieldSyncWorker worker;

    public SyncWorkerContinuation(BraveShieldSyncWorker worker, e_2 completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object g(Object result) {
        this.result = result;
        // Sets the sign bit of label, which doWork can check to tell a resumption from a fresh
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
