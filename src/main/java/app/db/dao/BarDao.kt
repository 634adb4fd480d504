/*
 * Declares reads and writes on bars, some returning LiveData to observe.
 */
package app.db.dao

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.Dao
import app.bar.Bar

/**
 * Bars in the `bar` table; BarDaoImpl holds the queries. A uid of -1 marks the unsaved working bar.
 */
@Dao
interface BarDao {
    fun deleteInvalid()
    fun delete(bar: Bar)
    fun findByUid(uid: Int): Bar?
    fun insert(bar: Bar): Long
    fun deleteAll(barList: List<Bar>)
    fun getAllUids(): List<Int?>
    /**
     * The default builds a new, empty MutableLiveData on each call, linked to no query.
     */
    fun toFlowable(): MutableLiveData<Bar> = MutableLiveData()
    fun update(bar: Bar)
    fun observeGroupedBars(): LiveData<List<Bar>>
    fun observeByGroup(gId: Int): LiveData<List<Bar>>
    fun observeInvalidBar(): LiveData<Bar?>
    fun getByGroup(gId: Int): List<Bar>
}
