package app.bar

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class PracticeSesh(@PrimaryKey(autoGenerate = true) var id: Int = -1,
                   var title: String = "New Session"
)
{
    /**
     * Equality depends on id alone; title is ignored.
     */
    override fun equals(other: Any?): Boolean {
        return id == (other as PracticeSesh).id
    }

    override fun hashCode(): Int {
        return id
    }
}
