/*
 * Runnable that stores four arguments as untyped fields and, depending on kind, casts them back
 * for one of ten static calls. The calls are spread across ConnectedControllersManager,
 * MediaLibraryServiceLegacyStub, MediaLibrarySessionImpl, MediaNotificationManager,
 * MediaSessionServiceLegacyStub and MediaSessionStub. Only for kind 0 do the field names reflect
 * what is held. For the other kinds, run() reads the fields in whatever order each target's
 * parameters need, so which object goes where is decided by the constructor call that built the
 * task.
 */
package androidx.media3.session;

import android.os.Bundle;

import com.google.common.util.concurrent.C_2;
import com.google.common.util.concurrent.w_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class b_2 implements Runnable {
    public final Object flag;
    public final Object owner;
    public final Object record;
    public final Object removedFlag;
    // Selects which call run() makes.
    public final int kind;

    /**
     * Fixes kind at 0. The record goes to record and atomicBoolean2 to removedFlag, and run()
     * passes flag, record, removedFlag in that order.
     */
    public b_2(ConnectedControllersManager connectedControllersManager, AtomicBoolean atomicBoolean,
                                                       ConnectedControllersManager.ConnectedControllerRecord connectedControllerRecord, AtomicBoolean atomicBoolean2) {
        kind = 0;
        owner = connectedControllersManager;
        flag = atomicBoolean;
        record = connectedControllerRecord;
        removedFlag = atomicBoolean2;
    }

    /**
     * Generic form: obj2 lands in flag, obj3 in removedFlag and obj4 in record. So for kind 1,
     * obj2 is the ControllerInfo, obj3 the Bundle and obj4 the String.
     */
    public b_2(Object obj, Object obj2, Object obj3, Object obj4,
                                                               int i) {
        kind = i;
        this.owner = obj;
        this.flag = obj2;
        this.removedFlag = obj3;
        this.record = obj4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                ConnectedControllersManager.b((ConnectedControllersManager) owner, (AtomicBoolean) flag,
                        (ConnectedControllersManager.ConnectedControllerRecord) record, (AtomicBoolean) removedFlag);
                return;
            case 1:
                MediaLibraryServiceLegacyStub.b((MediaLibraryServiceLegacyStub) owner, (MediaSession.ControllerInfo) flag,
                        (Bundle) removedFlag, (String) record);
                return;
            case 2:
                MediaLibraryServiceLegacyStub.j((MediaLibraryServiceLegacyStub) owner, (MediaSession.ControllerInfo) flag,
                        (androidx.media.t_2) removedFlag, (String) record);
                return;
            case 3:
                MediaLibrarySessionImpl.O((MediaLibrarySessionImpl) owner, (w_2) flag, (MediaSession.ControllerInfo) removedFlag, (String) record);
                return;
            case 4:
                MediaNotificationManager.g((MediaNotificationManager) owner, (MediaController) flag, (String) removedFlag, (Bundle) record);
                return;
            case 5:
                MediaNotificationManager.h((MediaNotificationManager) owner, (w_2) flag, (MediaNotificationManager.MediaControllerListener) removedFlag, (MediaSession) record);
                return;
            case 6:
                MediaSessionServiceLegacyStub.a((MediaSessionServiceLegacyStub) owner, (AtomicReference) flag,
                        (MediaSession.ControllerInfo) removedFlag, (l0.e_2) record);
                return;
            case 7:
                MediaSessionStub.S0((MediaSessionStub) owner, (MediaSession.ControllerInfo) flag,
                        (MediaSessionImpl) removedFlag, (IMediaController) record);
                return;
            // For kind 8 and for the default branch, owner is a MediaSessionImpl, not the
            // MediaSessionStub whose static method is called.
            case 8:
                MediaSessionStub.q1((MediaSessionImpl) owner, (C_2) flag,
                        (l0.f_2) removedFlag, (w_2) record);
                return;
            // Any kind outside 0 to 8 lands here, and the arguments go out reordered: removedFlag
            // before flag. The ControllerInfo must therefore be the third constructor argument,
            // and the MediaItemPlayerTask the second.
            default:
                MediaSessionStub.p1((MediaSessionImpl) owner, (MediaSession.ControllerInfo) removedFlag,
                        (MediaSessionStub.MediaItemPlayerTask) flag, (List) record);
                return;
        }
    }
}
