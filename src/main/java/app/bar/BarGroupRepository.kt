/*
 * Wraps the bar group DAO, exposing all groups and running inserts and deletes on the IO
 * dispatcher; insert returns the generated row id converted to Int.
 */
package app.bar

import android.app.Application
import com.cybelio.beatronome.data.db.AppDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BarGroupRepository(application: Application) {
    private val dao = AppDb.getDatabase(application).barGroupDao
    val groups = dao.getAllGroups()
    private val bars = dao.observeGroupsWithBars()

    suspend fun insert(group: BarGroup): Int = withContext(Dispatchers.IO) { dao.insert(group).toInt() }

    suspend fun delete(group: BarGroup) = withContext(Dispatchers.IO) { dao.delete(group) }
}
