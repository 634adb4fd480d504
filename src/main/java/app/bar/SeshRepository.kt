/*
 * Wraps the practice-session DAO. allSeshes comes straight from the DAO. Each suspend method moves
 * its DAO call onto the IO dispatcher.
 */
package app.bar

import android.app.Application
import com.cybelio.beatronome.data.db.AppDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SeshRepository(application: Application) {
    private val seshDao = AppDb.getDatabase(application).practiceDao

    val allSeshes = seshDao.getAll()

    suspend fun delete(sesh:PracticeSesh) =
        withContext(Dispatchers.IO) {
            seshDao.delete(sesh)
        }
    suspend fun deleteAll() = withContext(Dispatchers.IO) {
        seshDao.deleteAll()
    }
    suspend fun deleteUnsaved() = withContext(Dispatchers.IO) {
        seshDao.deleteUnassigned()
    }

    suspend fun insert(sesh:PracticeSesh) : Int =
        withContext(Dispatchers.IO) {
            // The Long row id from the DAO insert is narrowed to Int for callers.
            seshDao.insert(sesh).toInt()
        }

}
