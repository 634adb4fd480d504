/*
 * Wraps the bar DAO from the app database. Each suspend method runs its DAO call on the IO
 * dispatcher, so callers can use it from the main thread. The observed streams (currentBar,
 * allBars, getBarsForGroup) come straight from the DAO with no context switch.
 */
package app.bar

import android.app.Application
import com.cybelio.beatronome.data.db.AppDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BarRepository(application: Application) {
    private val barDao = AppDb.getDatabase(application).barDao

    val currentBar = barDao.observeInvalidBar()
    val allBars = barDao.observeGroupedBars()

    suspend fun delete(bar:Bar) = withContext(Dispatchers.IO) {
        barDao.delete(bar)
    }

    suspend fun deleteBars(bars:List<Bar>) = withContext(Dispatchers.IO) {
        barDao.deleteAll(bars)
    }

    suspend fun deleteUnsaved() = withContext(Dispatchers.IO) {
        barDao.deleteInvalid()
    }

    suspend fun getAttachedBars(groupId:Int) = withContext(Dispatchers.IO) {
        barDao.getByGroup(groupId)
    }

    /**
     * A DAO exception comes back as Result.Error instead of being thrown.
     */
    suspend fun getBar(barId:Int) : Result<Bar> = withContext(Dispatchers.IO) {
        try {
            // A missing row makes !! throw a NullPointerException, which the catch turns into
            // Result.Error.
            Result.Success(barDao.findByUid(barId)!!)
        }
        catch (e:Exception) {
            Result.Error(e)
        }
    }
    suspend fun insertBar(bar:Bar) = withContext(Dispatchers.IO) {
        // The DAO's Long row id is narrowed to Int to match the Int ids used elsewhere here.
        barDao.insert(bar).toInt()
    }

    /**
     * Null uids are dropped, so the list holds only non-null ids.
     */
    suspend fun getBarIds() : List<Int> = withContext(Dispatchers.IO) { barDao.getAllUids().filterNotNull() }
    fun getBarsForGroup(groupId:Int) = barDao.observeByGroup(groupId)
    suspend fun update(bar:Bar) = withContext(Dispatchers.IO) {
        barDao.update(bar)
    }

}
