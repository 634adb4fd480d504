/*
 * A null-safe accessor for binding expressions: a null SeshWithSets yields null rather than
 * throwing.
 */
package app.databinding.adapters

import app.bar.PracticeSesh
import app.bar.SeshWithSets

/**
 * Extracts a [PracticeSesh] from [SeshWithSets]
 */

object SeshExtractor {

    @JvmStatic
    fun extractSesh(seshWithSets: SeshWithSets?): PracticeSesh? {
        return seshWithSets?.sesh
    }
}
