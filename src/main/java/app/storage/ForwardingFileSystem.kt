/*
 * Passes each call straight to delegate, except for three methods. g returns the delegate's list
 * sorted. i copies a non-null r_2 field for field when its c is set. k walks up from the file's
 * parent through b(), collecting each level for which f is false, then calls delegate.c on those
 * levels before delegating.
 */
package app.storage

import app.util.d0_2
import app.util.k0_2
import app.util.m0_2
import app.util.r_2
import app.util.s_2
import app.util.y_2

class ForwardingFileSystem(val delegate: s_2) : s_2() {
    override fun b(source: d0_2, target: d0_2) = delegate.b(source, target)

    override fun c(dir: d0_2) = delegate.c(dir)

    override fun d(path: d0_2) = delegate.d(path)

    override fun g(dir: d0_2): List<d0_2> {
        val result = delegate.g(dir).toMutableList()
        // Sorting a mutable copy leaves the delegate's list untouched.
        result.sort()
        return result
    }

    override fun i(path: d0_2): r_2? {
        val metadata = delegate.i(path) ?: return null
        val symlinkTarget = metadata.c ?: return metadata
        return r_2(
            metadata.a,
            metadata.b,
            symlinkTarget,
            metadata.d,
            metadata.e,
            metadata.f,
            metadata.g,
            metadata.h
        )
    }

    override fun j(file: d0_2): y_2 = delegate.j(file)

    override fun l(file: d0_2): m0_2 = delegate.l(file)

    override fun k(file: d0_2): k0_2 {
        // If there's a parent, make sure it exists before attempting to write.
        file.b()?.let { parent ->
            val missingDirs = ArrayDeque<d0_2>()
            var directory: d0_2? = parent
            // addFirst puts the outermost level at the front, so delegate.c runs parent before
            // child. For a/b/c/file where f is false for a/b and a/b/c, c is called on a/b first
            // and then on a/b/c.
            while (directory != null && !f(directory)) {
                missingDirs.addFirst(directory)
                directory = directory.b()
            }
            missingDirs.forEach { delegate.c(it) }
        }

        return delegate.k(file)
    }

    override fun a(file: d0_2): k0_2 = delegate.a(file)

    override fun toString(): String {
        return this::class.simpleName + '(' + delegate + ')'
    }
}
