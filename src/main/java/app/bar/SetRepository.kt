/*
 * Wraps the set DAO so that each one-shot query or write runs on the IO dispatcher and suspends
 * the caller until it is done. Only the current-set LiveData is returned directly, without
 * switching dispatchers.
 */
package app.bar

import android.app.Application
import androidx.lifecycle.LiveData
import com.cybelio.beatronome.data.db.AppDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetRepository(application: Application) {
    private val setDao = AppDb.getDatabase(application).practiceSetDao

    /** The set being edited (stored with pId -1), or null. */
    fun getCurrentSet(): LiveData<TempoPlan?> = setDao.observeUnassigned()

    suspend fun getSetsForSesh(seshId: Int): List<MetronomeState> = withContext(Dispatchers.IO) {
        setDao.getSetsWithBars(seshId)
    }

    suspend fun getSetsForBar(barId: Int): List<TempoPlan> = withContext(Dispatchers.IO) {
        setDao.getSetsForBar(barId)
    }

    /**
     * Removes every set stored under that session id.
     */
    suspend fun deleteSetsForSesh(seshId: Int) = withContext(Dispatchers.IO) { setDao.deleteBySeshId(seshId) }

    suspend fun removeSet(set: TempoPlan) = withContext(Dispatchers.IO) { setDao.delete(set) }

    suspend fun deleteSets(sets: List<TempoPlan>) = withContext(Dispatchers.IO) { setDao.deleteList(sets) }

    suspend fun deleteAll() = withContext(Dispatchers.IO) { setDao.deleteAll() }

    /** Returns the new row id, narrowed from Long to Int. */
    suspend fun insertSet(set: TempoPlan): Int = withContext(Dispatchers.IO) { setDao.insert(set).toInt() }

    /**
     * Delegates to insertSet and returns the same narrowed id.
     */
    suspend fun insert(set: TempoPlan): Int = insertSet(set)
}
