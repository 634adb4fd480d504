/*
 * Declares reads and writes on practice sets (TempoPlan), looked up by session or by bar.
 */
package app.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import app.bar.MetronomeState
import app.bar.TempoPlan

/** Practice sets in the `practice_set` table; SetDaoImpl holds the queries. */
@Dao
interface SetDao {
    fun deleteBySeshId(seshId: Int)
    fun deleteAll()
    fun insert(pracSet: TempoPlan): Long
    fun delete(pracSet: TempoPlan)
    /**
     * The value is nullable, so observers must handle a null.
     */
    fun observeUnassigned(): LiveData<TempoPlan?>
    fun getSetsForBar(barId: Int): List<TempoPlan>
    fun deleteList(pracSet: List<TempoPlan>)
    fun getSetsWithBars(seshId: Int): List<MetronomeState>
}
