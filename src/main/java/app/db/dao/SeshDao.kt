/*
 * Declares inserts, deletes and an observable list for practice sessions.
 */
package app.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import app.bar.PracticeSesh

/** Practice sessions in the `practice_sesh` table; SessionDaoImpl holds the queries. */
@Dao
interface SeshDao {
    fun deleteUnassigned()
    fun deleteAll()
    fun insert(pracSesh: PracticeSesh): Long
    fun getAll(): LiveData<List<PracticeSesh>>
    fun delete(pracSesh: PracticeSesh)
}
