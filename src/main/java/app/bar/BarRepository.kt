package app.bar

import android.app.Application
import com.cybelio.beatronome.data.db.AppDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class BarRepository(application: Application) {
    private val barDao = AppDb.getInstance(application).barDao

    val currentBar = barDao.getCurrentBar()
    val allBars = barDao.getAllBars()

    suspend fun delete(bar:Bar) = withContext(Dispatchers.IO) {
        barDao.delete(bar)
    }

    suspend fun deleteBars(bars:List<Bar>) = withContext(Dispatchers.IO) {
        barDao.deleteBars(bars)
    }

    suspend fun deleteUnsaved() = withContext(Dispatchers.IO) {
        barDao.deleteUnsaved()
    }

    suspend fun getAttachedBars(groupId:Int) = withContext(Dispatchers.IO) {
        barDao.getAttachedBars(groupId)
    }

    /**
     * Unlike the other methods, this runs the DAO call on the caller's thread. A DAO exception
     * comes back as Result.Error instead of being thrown.
     */
    suspend fun getBar(barId:Int) : Result<Bar> = suspendCoroutine { cont ->
        try {
            cont.resume(Result.Success(barDao.getBar(barId)))
        }
        catch (e:Exception) {
            cont.resume(Result.Error(e))
        }
    }
    /**
     * Returns the new row id, narrowed from Long to Int.
     */
    suspend fun insertBar(bar:Bar) = withContext(Dispatchers.IO) {
        barDao.insert(bar).toInt()
    }

    /**
     * Runs on the caller's thread; it does not switch to Dispatchers.IO.
     */
    suspend fun getBarIds() : List<Int> = suspendCoroutine { it.resume(barDao.getBarIds()) }
    fun getBarsForGroup(groupId:Int) = barDao.getBarsForGroup(groupId)
    suspend fun update(bar:Bar) = withContext(Dispatchers.IO) {
        barDao.update(bar)
    }

}
