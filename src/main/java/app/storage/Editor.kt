/*
 * Tracks one cache edit, or one set of per-slot changes, within a single class that has three
 * setups. With a DiskLruCache and an Entry, it marks which of the two slots were written and hands
 * out a slot's dirty file through newSource. It then passes its outcome to completeEdit; both of
 * these steps lock the cache and refuse to run once closed is set. With a slot count, the same
 * fields hold lengths, flags and change codes, which are read through changes. The no-argument
 * form starts closed with empty lists.
 */
package app.storage

import app.util.closeQuietly
import app.util.d0_2

class Editor {
    val entry: Any
    var written: Any
    var cache: Any
    var closed: Boolean

    /**
     * Here entry holds the per-slot lengths, written holds the last stored "positive length"
     * flags, and cache holds the change codes, all sized valueCount.
     */
    constructor(valueCount: Int) {
        entry = LongArray(valueCount)
        written = BooleanArray(valueCount)
        cache = IntArray(valueCount)
        closed = false
    }

    constructor(diskLruCache: DiskLruCache, entry: Entry) {
        cache = diskLruCache
        this.entry = entry
        written = BooleanArray(2)
        closed = false
    }

    constructor() {
        entry = Any()
        written = ArrayList<Any?>()
        cache = ArrayList<Any?>()
        closed = true
    }

    fun complete(success: Boolean) {
        val diskLruCache = cache as DiskLruCache
        synchronized(diskLruCache) {
            if (closed) {
               throw IllegalStateException("editor is closed")
            }
           // completeEdit is called only while this editor is still the entry's currentEditor.
           // Either way the editor ends up closed, so a second complete throws.
           if ((entry as Entry).currentEditor == this) {
               diskLruCache.completeEdit(this, success);
           }
           closed = true;
        }
    }

    fun newSource(index: Int): d0_2 {
        val diskLruCache = cache as DiskLruCache
        synchronized(diskLruCache) {
            if (closed) {
                throw IllegalStateException("editor is closed");
            }
            (written as BooleanArray)[index] = true;
            val entryFile = (entry as Entry).dirtyFiles[index];
            val file = entryFile as d0_2;
            val forwardingFileSystem = diskLruCache.fileSystem
            // Make sure the file exists by opening and closing a sink on it.
            if (!forwardingFileSystem.f(file)) {
                closeQuietly(forwardingFileSystem.k(file));
            }
            return file;
        };
    }

    /**
     * Readable only while closed is true. It gives 1 for a slot whose length became positive, 2
     * for one that is no longer positive, and 0 for no change. It then stores the new flags,
     * clears closed so the next read returns null, and returns a copy. Lengths [5,0] after flags
     * [false,true] give [1,2].
     */
    val changes: IntArray?
        get() {
            synchronized(this) {
                if (!closed) {
                    return null
                } else {
                    (entry as LongArray).forEachIndexed { index, _length ->
                        var change = 1
                        val newChange = _length > 0; // _length is already a Long
                        val cache = cache as IntArray
                        val written = written as BooleanArray

                        if (newChange != written[index]) {
                            change = if (newChange) {
                                change
                            } else {
                                2
                            }
                            cache[index] = change
                        } else {
                            cache[index] = 0
                        }
                        written[index] = newChange
                    }


                    closed = false;
                    return (cache as IntArray).clone();
                }
            }

        }
}
