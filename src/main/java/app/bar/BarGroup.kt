package app.bar

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class BarGroup(@PrimaryKey(autoGenerate = true) var groupId: Int = 0, var title: String = "New Group")
