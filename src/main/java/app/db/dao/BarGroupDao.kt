/*
 * Declares reads and writes on bar groups, including a LiveData of each group with its bars.
 */
package app.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import app.bar.BarGroup
import app.bar.GroupWithBars

/** Bar groups in the `bar_group` table; BarGroupDaoImpl holds the queries. */
@Dao
interface BarGroupDao {
    fun getAllGroups(): LiveData<List<BarGroup>>
    fun observeGroupsWithBars(): LiveData<List<GroupWithBars>>
    fun delete(barGroup: BarGroup)
    fun insert(barGroup: BarGroup): Long
}
