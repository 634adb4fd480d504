package app.bar

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Relation
import app.layout.Layout
import com.github.mikephil.charting.highlight.Highlight

class SeshWithSets {
    @Embedded var sesh = PracticeSesh()
    /**
     * Sets are loaded from TempoPlan rows whose seshId equals sesh.id.
     */
    @Relation(parentColumn = "id", entityColumn = "seshId", entity = TempoPlan::class)
    var sets = listOf<MetronomeState>()
    var selectedPoint = Layout(0f, 0, 0)
    @Ignore var active = true

    /** The point picked on the chart becomes the selected point, which names the set playback starts at. */
    fun setSelectedHighlight(highlight: Highlight) {
        selectedPoint = Layout(highlight.x, highlight.y, highlight.dataSetIndex)
    }

    /** The chart's last x: the rep at which the session ends. */
    fun sessionIndex() = getTotalReps()

    /** Whether the session starts with a count-in. */
    fun setCount(count: Boolean) { active = count }

    /**
     * Example: two sets, each with 3 steps of 4 reps, give 24.
     */
    fun getTotalReps() : Int {
        var reps = 0
        for (set in sets)
            reps += set.tempoPlan.steps * set.tempoPlan.repsPerStep
        return reps
    }

    /**
     * Matches on session id plus the sets' hash codes; the selected point is ignored.
     */
    override fun equals(other: Any?): Boolean {
        return sesh.id == (other as SeshWithSets).sesh.id &&
                sets.hashCode() == other.sets.hashCode()
    }

    override fun hashCode(): Int {
        var result = sesh.hashCode()
        result = 31 * result + sets.hashCode()
        return result
    }

}
