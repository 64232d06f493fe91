/*
 * Keeps process-wide atomic counters of blocked requests and bytes saved, updated by recordBlock,
 * and writes both totals to SharedPreferences on every tenth block, but only once preferences has
 * been set.
 */
package adblock;

import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicLong;

public final class BlockStats {
    public static final AtomicLong blockedCount;
    public static final BlockStats instance;
    public static SharedPreferences preferences;
    public static final AtomicLong savedBytes;

    static {
        instance = new BlockStats();
        blockedCount = new AtomicLong(0L);
        savedBytes = new AtomicLong(0L);
    }

    /**
     * Returns the new block count; host is not read. Example: the 20th call writes count 20
     * together with the running byte sum, while the 21st call only updates memory.
     */
    public static long recordBlock(long bytes, String host) {
        AtomicLong blocked = blockedCount;
        long incrementAndGet = blocked.incrementAndGet();
        AtomicLong saved = savedBytes;
        long addAndGet = saved.addAndGet(bytes);
        // Totals are persisted on every tenth block
        if (incrementAndGet % 10 == 0) {
            SharedPreferences sharedPreferences = preferences;
            // Until preferences is assigned, the totals exist in memory only and are lost with the
            // process.
            if (sharedPreferences != null) {
                sharedPreferences.edit().putLong("total_blocked_count", incrementAndGet).putLong("total_data_saved_bytes", addAndGet).apply();
            }
        }
        return incrementAndGet;
    }
}
