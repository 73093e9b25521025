/*
 * Turns a set of primitive entries into a single wrapper object for AES-CMAC primitives.
 * createPrimitive first requires a primary entry, then walks every list held in the set's
 * concurrent map before building the wrapper. Both the key class and the primitive class it
 * reports are AesCmacPrimitive.
 */
package app.crypto.tink;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentMap;

import primitives.PrimitiveEntry;
import primitives.Wrapper;
import sets.PrimitiveEntries;

public final class PrimitiveWrapper implements Wrapper {

    /**
     * The class has no fields, so this one shared object serves every caller.
     */
    public static final PrimitiveWrapper INSTANCE = new PrimitiveWrapper();

    @Override
    public final Class getKeyClass() {
        return AesCmacPrimitive.class;
    }

    @Override
    public final Class getPrimitiveClass() {
        return AesCmacPrimitive.class;
    }

    @Override
    public final Object createPrimitive(final PrimitiveEntries primitiveSet) throws GeneralSecurityException {
        // A missing primary is rejected before any entry is inspected, so an empty set fails here.
        final PrimitiveEntry primary = (PrimitiveEntry) primitiveSet.primary;
        if (primary == null) {
            throw new GeneralSecurityException("no primary in primitive set");
        }
        final Iterator iterator = ((ConcurrentMap) primitiveSet.entries).values().iterator();
        while (iterator.hasNext()) {
            // Every entry must hold an AES-CMAC primitive
            for (final PrimitiveEntry entry : (List<PrimitiveEntry>) iterator.next()) {
                // The cast itself is the check: an entry holding any other type throws
                // ClassCastException and no wrapper is returned.
                AesCmacPrimitive primitive = (AesCmacPrimitive) entry.primitive;
            }
        }
        return new PrimitiveSetWrapper();
    }
}
