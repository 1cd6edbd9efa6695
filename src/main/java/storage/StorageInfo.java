/*
 * Lazily created singleton that reports free bytes on the internal data partition and on external
 * storage, caching StatFs objects and re-reading them once they are more than two minutes old. The
 * first query resolves both directories and reads their stats under the lock; later queries
 * refresh only when the cache is stale and the lock is free. A missing directory or a path StatFs
 * rejects leaves its stats null, which reads as zero available bytes.
 */
package storage;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import com.facebook.common.internal.Throwables;

public class StorageInfo {

    public static enum StorageLocation {
        INTERNAL, EXTERNAL,
    }

    private static StorageInfo instance;

    private volatile File internalDir;
    private volatile File externalDir;

    private volatile StatFs internalStats = null;
    private volatile StatFs externalStats = null;

    private static final long refreshIntervalMs = TimeUnit.MINUTES.toMillis(2);

    private volatile boolean initialized = false;
    private long lastRefreshTime;

    private final Lock lock;

    protected StorageInfo() {
        lock = new ReentrantLock();
    }

    protected static StatFs createStatFs(final String path) {
        return new StatFs(path);
    }

    /**
     * The volatile flag skips locking once set, and the second check under the lock keeps two
     * threads from both initializing.
     */
    private void ensureInitialized() {
        if (!initialized) {
            lock.lock();
            try {
                if (!initialized) {
                    internalDir = Environment.getDataDirectory();
                    externalDir = Environment.getExternalStorageDirectory();
                    refreshStats();

                    initialized = true;
                }
            } finally {
                lock.unlock();
            }
        }
    }

    public static synchronized StorageInfo getInstance() {
        if (instance == null) {
            instance = new StorageInfo();
        }
        return instance;
    }

    private void refreshIfStale() {
        // tryLock lets a query skip the refresh and read the current stats while another thread is
        // refreshing, instead of blocking.
        if (lock.tryLock()) {
            try {
                long now = SystemClock.uptimeMillis();
                // Uses uptime, so time in deep sleep is not counted; e.g. after a refresh at 10000
                // ms, a query at 130001 ms re-reads the stats.
                if (now - lastRefreshTime > refreshIntervalMs) {
                    refreshStats();
                }
            } finally {
                lock.unlock();
            }
        }
    }

    private void refreshStats() {
        internalStats = updateStat(internalStats, internalDir);
        externalStats = updateStat(externalStats, externalDir);
        lastRefreshTime = SystemClock.uptimeMillis();
    }

    private StatFs updateStat(StatFs stats, final File path) {
        if (path != null && path.exists()) {
            try {
                if (stats == null) {
                    stats = createStatFs(path.getAbsolutePath());
                } else {
                    stats.restat(path.getAbsolutePath());
                }
            } catch (IllegalArgumentException e) {
                stats = null;
            } catch (Throwable e) {
                throw Throwables.propagate(e);
            }
        } else {
            stats = null;
        }

        return stats;
    }

    @SuppressLint("DeprecatedMethod")
    public long getAvailableBytes(final StorageLocation location) {
        ensureInitialized();
        refreshIfStale();

        StatFs stats = location == StorageLocation.INTERNAL ? internalStats : externalStats;
        long available = 0;
        if (stats != null) {
            // The long getters avoid int overflow on large volumes; the older path casts the block
            // size to long before multiplying for the same reason.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                available = stats.getBlockSizeLong() * stats.getAvailableBlocksLong();
            } else {
                available = (long) stats.getBlockSize() * stats.getAvailableBlocks();
            }
        }

        return available;
    }

    // True when the available space is known and at least {@code required}.
    public boolean hasEnoughSpace(final StorageLocation location,
                                  final long required) {
        ensureInitialized();
        final long available = getAvailableBytes(location);
        // Zero available bytes never counts as enough, even when required is zero or negative.
        return available > 0 && available >= required;
    }
}
