/*
 * Runnable built by one of two constructors, and each constructor fixes kind itself. The same five
 * generic fields therefore carry different objects depending on which constructor ran. run() casts
 * them back and calls either MediaControllerImplLegacy.q or MediaSessionLegacyStub.r.
 */
package androidx.media3.session;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class W_2 implements Runnable {
    /**
     * Holds the AtomicInteger for kind 0 but the SessionCommand for kind 1.
     */
    public final Object counter;
    public final int index;
    public final Object owner;
    public final Object resultList;
    public final Object sourceList;
    // Selects which constructor's call run() makes.
    public final int kind;

    /**
     * The ArrayList is stored in resultList and handed to q as a List. The counter and both lists
     * are stored as references, not copies, so q sees any changes other holders made to them
     * before run().
     */
    public W_2(MediaControllerImplLegacy mediaControllerImplLegacy, AtomicInteger atomicInteger, List list, ArrayList arrayList,
                                                   int i) {
        kind = 0;
        owner = mediaControllerImplLegacy;
        counter = atomicInteger;
        sourceList = list;
        resultList = arrayList;
        index = i;
    }

    /**
     * Here sourceList keeps the androidx.media.B_2 holder and resultList the SessionTask, so for
     * kind 1 the field names do not describe their contents.
     */
    public W_2(MediaSessionLegacyStub mediaSessionLegacyStub, SessionCommand sessionCommand,
                                                   int i, androidx.media.B_2 mediaBundleHolder, MediaSessionLegacyStub.SessionTask sessionTask) {
        kind = 1;
        owner = mediaSessionLegacyStub;
        counter = sessionCommand;
        index = i;
        sourceList = mediaBundleHolder;
        resultList = sessionTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                MediaControllerImplLegacy.q((MediaControllerImplLegacy) owner, (AtomicInteger) counter, (List) sourceList, (List) resultList, index);
                return;
            default:
                MediaSessionLegacyStub.r((MediaSessionLegacyStub) owner, (SessionCommand) counter, index, (androidx.media.B_2) sourceList,
                        (MediaSessionLegacyStub.SessionTask) resultList);
                return;
        }
    }
}
