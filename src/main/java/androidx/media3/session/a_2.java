/*
 * Runnable that holds five arguments and later hands them to one of six static targets chosen by
 * kind. The targets are ConnectedControllersManager.a, two MediaLibraryServiceLegacyStub methods,
 * MediaNotificationManager.d, a ControllerLegacyCbForBroadcast method, and SessionToken.a. The
 * fields are typed Object, and only for kind 0 do their names match their contents. run() casts
 * each field back to the type its target takes, so a mismatch shows up as ClassCastException when
 * run() executes, not at construction.
 */
package androidx.media3.session;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat$Token;

import com.google.common.util.concurrent.C_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class a_2 implements Runnable {
    public final Object command;
    public final Object connectedFlag;
    public final Object owner;
    public final Object record;
    public final Object removedFlag;
    // Selects which call run() makes.
    public final int kind;

    /**
     * Fixes kind at 0. atomicBoolean2 is stored in removedFlag and passed last, after the record,
     * which matches the argument order case 0 uses in run().
     */
    public a_2(ConnectedControllersManager connectedControllersManager, ConnectedControllersManager.AsyncCommand asyncCommand,
                                              AtomicBoolean atomicBoolean, ConnectedControllersManager.ConnectedControllerRecord connectedControllerRecord, AtomicBoolean atomicBoolean2) {
        kind = 0;
        owner = connectedControllersManager;
        command = asyncCommand;
        connectedFlag = atomicBoolean;
        record = connectedControllerRecord;
        removedFlag = atomicBoolean2;
    }

    /**
     * Generic form: obj4 goes to removedFlag and obj5 to record. That is the reverse of where the
     * dedicated constructor puts its fourth and fifth arguments, so a kind-0 task built here needs
     * the AtomicBoolean fourth and the record fifth.
     */
    public a_2(Object obj, Object obj2, Object obj3, Object obj4, Object obj5,
                                                      int i) {
        kind = i;
        this.owner = obj;
        this.command = obj2;
        this.connectedFlag = obj3;
        this.removedFlag = obj4;
        this.record = obj5;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                ConnectedControllersManager.a((ConnectedControllersManager) owner,
                        (ConnectedControllersManager.AsyncCommand) command, (AtomicBoolean) connectedFlag,
                        (ConnectedControllersManager.ConnectedControllerRecord) record, (AtomicBoolean) removedFlag);
                return;
            case 1:
                MediaLibraryServiceLegacyStub.g((MediaLibraryServiceLegacyStub) owner, (AtomicInteger) command, (v2.V_2) connectedFlag, (List) removedFlag, (C_2) record);
                return;
            case 2:
                MediaLibraryServiceLegacyStub.q((MediaLibraryServiceLegacyStub) owner, (AtomicReference) command, (MediaSession.ControllerInfo) connectedFlag, (MediaLibraryService.LibraryParams) removedFlag, (l0.e_2) record);
                return;
            case 3:
                MediaNotificationManager.d((MediaNotificationManager) owner, (MediaSession) command, (String) connectedFlag, (Bundle) removedFlag, (MediaController) record);
                return;
            case 4:
                MediaSessionLegacyStub.ControllerLegacyCbForBroadcast.a((MediaSessionLegacyStub.ControllerLegacyCbForBroadcast) owner,
                        (AtomicInteger) command, (List) connectedFlag, (List) removedFlag, (i0.p0_2) record);
                return;
            // Every kind above 4, and any negative kind, builds a SessionToken here, with owner
            // used as the Context.
            default:
                SessionToken.a((Context) owner, (String) command, (MediaSessionCompat$Token) connectedFlag,
                        (android.support.v4.media.session.t_2) removedFlag, (C_2) record);
        }
    }
}
