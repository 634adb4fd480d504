package app.bar

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.github.mikephil.charting.data.Entry

@Entity
class TempoPlan(@PrimaryKey(autoGenerate = true) var seshId:Int = -1,
                var barId:Int = -1,
                var steps:Int = 1,
                var tempoStart:Double = 60.0,
                var tempoStep:Double = 0.0,
                var repsPerStep:Int = 1
) {
    /**
     * Run-time state only; Room does not store these fields.
     */
    @Ignore var active = true
    @Ignore var paused = false
    @Ignore var totalReps = 0
    @Ignore var completedReps = 0
    /** SpeedDialog's count-in toggle sets active: a set with a lead-in shows "Get ready" first. */
    val leadIn: Boolean get() = active
    /** The reps stored in the lsId column, as the practice screen names them. */
    var lastReps: Int
        get() = totalReps
        set(value) { totalReps = value }
    val currentReps: Int get() = completedReps

    /** A copy to store as the draft (completedReps -1, the pId key), leaving this set's key as it is. */
    fun draft() = TempoPlan(seshId, barId, steps, tempoStart, tempoStep, repsPerStep).also {
        it.lastReps = currentReps
        it.completedReps = -1
    }

    override fun hashCode(): Int {
        var result = tempoStart.toInt()
        result = 31 * result + tempoStep.hashCode()
        result += barId
        result += steps
        result += repsPerStep
        return 31 * result
    }
    /**
     * Example: nReps0 0, steps 2, repsPerStep 2, tempoStart 60, tempoStep 5 gives (0,60) (1,60)
     * (2,65) (3,65), then (4,65).
     */
    fun buildTempoEntries(nReps0:Int) : ArrayList<Entry> {
        val tempoEntries = ArrayList<Entry>()
        var tempo = tempoStart
        var rep = nReps0
        for (i in 0 until steps) {
            for (j in 1..repsPerStep) {
                tempoEntries.add(Entry(rep.toFloat(), tempo.toFloat()))
                rep++
            }
            tempo += tempoStep
        }
        // Closing point that repeats the last step's tempo one rep later. With steps 0, this is
        // the only point, at tempoStart - tempoStep.
        tempoEntries.add(Entry(rep.toFloat(), (tempo-tempoStep).toFloat()))
        return tempoEntries
    }

}
