/*
 * Room relation pairing a bar group with every Bar that shares its groupId. Equality and hashing
 * use only that groupId.
 */
package app.bar

import androidx.room.Embedded
import androidx.room.Relation

class GroupWithBars {
    @Embedded
    var group = BarGroup()

    @Relation(parentColumn = "groupId", entityColumn = "groupId")
    var bars: List<Bar> = ArrayList()

    override fun equals(other: Any?): Boolean
            = group.groupId == (other as GroupWithBars).group.groupId

    override fun hashCode(): Int = group.groupId

}
