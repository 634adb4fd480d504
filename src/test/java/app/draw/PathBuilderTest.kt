/*
 * Checks the paths PathBuilder builds for a bar, both as a beat wheel and as a staff, and also its
 * sub-note picker icons, its time signatures and the alpha a LinePath draws with. Each test parses
 * one bar string and builds a BarVector. It launches PathBuilder's coroutines in a runBlocking
 * scope and joins them before inspecting vector.paths. In that map, key -1 holds the whole-bar
 * path, and each beat index holds a pair: the beat's own path, then a list of path lists, one list
 * per click. The staff and picker tests first await the glyph map.
 */
package app.draw

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import app.bar.Bar
import app.metronome.ClickIcons.ClickCompanion.Accent
import app.metronome.ClickIcons.ClickCompanion.Sound
import app.metronome.NoteValue
import app.model.options.BarVector
import app.model.options.LinePath
import app.model.options.NoteVector
import app.model.options.OptionList
import app.model.options.PathVector
import app.model.options.VectorView
import app.model.options.VectorView.ScaleType
import app.paths.PathDraw
import com.cybelio.beatronome.visualization.SubView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PathBuilderTest {
    // Beat 1: one high quarter; beat 2: a low eighth and an eighth rest; beat 3: two beamed
    // eighths; beat 4: a triplet.
    private val barString = "0:Test:60:4:Q:{l=0, n=0, h=0}:H1,L2R2,22,333"

    /**
     * Returns a new RectF each call, so bounds can be compared as values and collected into sets.
     */
    private fun bounds(path: Path) = RectF().also { path.computeBounds(it, true) }
    /**
     * Blocks until the glyph map has loaded; its keys are strings, such as "4" for a digit.
     */
    private fun glyphs() = runBlocking { PathBuilder.loadPathResourcesAsync().await() }

    @Test
    fun beatWheelHasThreeAccentArcsPerClickFilledOnlyAtTheClicksAccent() {
        val bar = Bar(barString)
        val vector = BarVector(bar, false, ScaleType.FIT_BEAT)
        // The wheel is laid out in a 200 by 200 box before building, and the build is joined so
        // every path exists before the checks.
        PathBuilder.settings.resize(RectF(0f, 0f, 200f, 200f), ScaleType.FIT_BEAT)
        runBlocking { PathBuilder.createBarPaths(vector, bar, this).join() }

        assertFalse(vector.paths.getValue(-1).first.isEmpty)
        bar.beats.forEachIndexed { b, beat ->
            assertFalse(vector.paths.getValue(b).first.isEmpty)
            beat.clicks.forEachIndexed { c, click ->
                val arcs = vector.paths.getValue(b).second[c]
                // There is one arc per accent level, so the arc's index is compared with the
                // click's accent ordinal.
                assertEquals(3, arcs.size)
                arcs.forEachIndexed { accent, arc ->
                    val own = accent == click.accent.ordinal
                    assertFalse(arc.isEmpty)
                    assertEquals(if (own) 255 else 0, arc.strokeAlpha)
                    // A rest keeps only the outline of its own arc.
                    assertEquals(if (own && !click.rest) 255 else 0, arc.fillAlpha)
                }
            }
        }
        // Each beat's arc is turned to its own slice of the wheel.
        val beatBounds = (0 until 4).map { bounds(vector.paths.getValue(it).first) }
        // Four distinct bounds mean no two beats' paths coincide.
        assertEquals(4, beatBounds.toSet().size)
        // Redrawn after an accent change, the cached arc of the old accent is hidden again.
        bar.beats[0].clicks[0].accent = Accent.LOW
        runBlocking { PathBuilder.createBarPaths(vector, bar, this).join() }
        // LOW is accent ordinal 0, so after the change only arc 0 keeps its outline, and the arc
        // of the previous HIGH accent is back to 0.
        assertEquals(listOf(255, 0, 0), vector.paths.getValue(0).second[0].map { it.strokeAlpha })
    }

    @Test
    fun staffBarHasANoteOrRestForEveryClickAlongTheLine() {
        val bar = Bar(barString)
        val map = glyphs()
        val vector = BarVector(bar, true, ScaleType.FIT_BAR)
        runBlocking { PathBuilder.createPaths(vector, bar, map, this).join() }

        val clicks = bar.beats.flatMap { it.clicks }
        // it[0] is each click's single staff glyph; the bar's 1 + 2 + 2 + 3 clicks give eight
        // paths, so paths[3] is the first eighth of beat 3.
        val paths = bar.beats.indices.flatMap { b -> vector.paths.getValue(b).second.map { it[0] } }
        assertEquals(clicks.size, paths.size)
        // Clicks are laid out left to right, and the staff reaches past the last one.
        val lefts = paths.map { bounds(it).left }
        assertEquals(lefts.sorted(), lefts)
        assertTrue(clicks.zipWithNext().all { (a, b) -> b.x > a.x })
        val staff = bounds(vector.paths.getValue(-1).first)
        assertTrue(staff.right > lefts.last())
        // The vector reports the staff path's bounds as its own.
        assertEquals(staff, vector.bounds)
        // Beamed eighths carry a beam, so they reach further right than a lone quarter.
        assertTrue(bounds(paths[3]).width() > bounds(paths[0]).width())
        // Only the triplet's beat shows a bracket.
        val brackets = (0 until 4).map { vector.paths.getValue(it).first }
        // Beats 0 to 2 have empty bracket paths; only beat 3's path holds a bracket, drawn fully
        // opaque.
        assertEquals(listOf(true, true, true, false), brackets.map { it.isEmpty })
        assertEquals(255, brackets[3].fillAlpha)
        // A lone thirty-second carries a flag, so it is wider than a quarter.
        fun note(v: NoteValue) = bounds(Path().also { PathDraw.drawNote(it, v, Sound.Metronome, map) })
        assertTrue(note(NoteValue.THIRTYSECOND).width() > note(NoteValue.QUARTER).width())
    }

    @Test
    fun subNotePickerGetsAnIconPerRhythmAndNoteValue() {
        val options = OptionList()
        val notes = NoteVector()
        // One job fills both the option icons and the note icons.
        runBlocking { PathBuilder.prepareSubNotePaths(options, notes, glyphs(), this).join() }

        options.optionPaths.forEachIndexed { n, icons ->
            assertEquals(PathBuilder.bars[n].numBeats, icons.size)
            icons.forEach { assertFalse(it.isEmpty) }
        }
        notes.notes.forEach { assertFalse(it.isEmpty) }
        // Each note icon comes from its own template bar: a whole note has no stem.
        assertNotEquals(bounds(notes.notes[NoteValue.WHOLE.ordinal]).height(),
            bounds(notes.notes[NoteValue.QUARTER.ordinal]).height())
    }

    @Test
    fun timeSignatureStacksNumeratorOverDenominatorAndSplitsTwoDigits() {
        val map = glyphs()
        fun timeSig(beats: Int) = PathVector(ScaleType.FIT_TIME).also { v ->
            runBlocking { PathBuilder.createTimePath(v, beats, NoteValue.QUARTER, map, this).join() } }
        val four = timeSig(4)
        val digit = bounds(map.getValue("4"))
        // Numerator and denominator stacked make the box taller than two single digits.
        assertTrue(four.bounds.height() > 2 * digit.height())
        assertEquals(four.bounds, bounds(four.path))
        // 12 puts two digits side by side, so its box is wider than that of 4.
        assertTrue(timeSig(12).bounds.width() > four.bounds.width())
        // Fitted into a strip less than 0.4 times as tall as wide, it still shows inside the strip.
        val strip = RectF(0f, 0f, 500f, 100f)
        // A copy is passed, so the containment check below still uses the original 500 by 100
        // strip, whose height-to-width ratio of 0.2 is under 0.4.
        runBlocking { four.doScale(this, RectF(strip)).join() }
        assertTrue(!bounds(four.path).isEmpty && strip.contains(bounds(four.path)))
    }

    @Test
    fun translucentPathsDrawTranslucent() {
        val app = RuntimeEnvironment.getApplication()
        val alphas = mutableListOf<Int>()
        // The canvas only records each paint's alpha, in call order.
        val canvas = object : Canvas() { override fun drawPath(path: Path, paint: Paint) { alphas += paint.alpha } }
        val path = LinePath(fillAlpha = 100, strokeAlpha = 50).apply { addRect(0f, 0f, 9f, 9f, Path.Direction.CW) }
        // drawPath needs a VectorView as receiver, so an empty anonymous VectorView supplies it;
        // fill is drawn before stroke, giving 100 then 50.
        with(object : VectorView(app) {}) { path.drawPath(canvas) }
        // SubView draws the same path through its vector, adding another 100 and 50.
        SubView(app).apply { vector = PathVector(ScaleType.FIT_NOTE, path) }.draw(canvas)
        assertEquals(listOf(100, 50, 100, 50), alphas)
    }
}
