/*
 * Builds the Path geometry for the metronome's drawings: icon paths loaded from XML resources,
 * ring and arc segments for a bar's beats and clicks, a bar background with sub-notes, time
 * signatures and note-value option paths. loadPathResourcesAsync loads a name-to-Path map once,
 * and the other builders take it as pathMap. The shared BarScaler in settings supplies slice
 * angle, gap, padding and radius; createBarPaths sets its slice count before launching the
 * per-beat jobs that read it. The builders write into cached paths held by the passed vectors, and
 * launch work in the caller's scope, then join or await it.
 */
package app.draw

import android.content.Context
import android.graphics.Color
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.graphics.PathParser
import com.cybelio.beatronome.App
import com.cybelio.beatronome.R
import app.bar.Bar
import app.metronome.Beat
import app.metronome.ClickIcons
import app.metronome.NoteValue
import app.model.options.BarVector
import app.model.options.LinePath
import app.model.options.NoteVector
import app.model.options.OptionList
import app.model.options.PathVector
import app.model.options.StrokePath
import app.model.options.StyledPath
import app.model.options.VectorView.ScaleType
import app.paths.PathDraw
import app.paths.StrokeDraw
import app.paths.XmlPathReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

object PathBuilder {
    /**
     * Fixed RGB colors; Color.rgb makes each one fully opaque.
     */
    enum class Palette(val color: Int) {
        DKGREY(Color.rgb(35,35,35)),
        LTGREY(Color.rgb(237,235,234)),
        DKRED(Color.rgb(57,32,40)),
        DKBLUE(Color.rgb(22,30,40)),
        DKGREEN(Color.rgb(20,41,35)),
        DKORANGE(Color.rgb(50,36,20)),

        PRIMARY(Color.rgb(255,62,4)),
        DKPRIMARY(Color.rgb(179,43,2)),
        SECONDARY(Color.rgb(5,255,189)),
        DKSECONDARY(Color.rgb(3,128,94)) }

    val instance: PathBuilder get() = this

    val fitSubVector = PathVector(ScaleType.FIT_SUB)
    val fitBarVector = BarVector(Bar(), scaleType = ScaleType.FIT_BEAT)
    /**
     * Read from resources on every access; falls back to 2f while no application context exists.
     */
    val strokeWidth: Float get() = App.appContext?.resources?.getDimension(R.dimen.stroke_width) ?: 2f

    // Template bars, one per note value, for drawing sub-note paths
    val bars = List(4) { Bar("0:Subs:60:16:Q:{l=0, n=0, h=0}:1,22,R22,333,R333,3R33,33R3,R33R3,4444,R44R44,442,244,D24,4D2,424, 4433") }.apply {
        // Gives each template bar the NoteValue at its list position, so bars[note.ordinal] is the
        // bar for that note; this needs NoteValue to have at least four entries.
        forEachIndexed { index, bar -> bar.noteValue = NoteValue.values()[index] } }
    /**
     * Shared geometry state: createBarPaths sets the slice count here, and the beat and click
     * builders read their angles and sizes from it.
     */
    val settings = BarScaler()

    /**
     * On the IO dispatcher, reads name-to-path-data strings from the XML resource, then parses
     * each string into a Path under the same name.
     */
    private fun buildPathsAsync(resID: Int, context: Context) = GlobalScope.async(Dispatchers.IO) {
        val pathXML = HashMap<String, String>()
        val resources = context.resources
        val xmlParser = resources.getXml(resID)
        XmlPathReader.read(pathXML = pathXML, xmlParser = xmlParser, context = context)
        HashMap<String, Path>().also { pathMap -> pathXML.forEach {
            (name, data) -> pathMap[name] = PathParser.createPathFromPathData(data) } } }


    /**
     * Writes into the caller's beatPath; a bar with one beat gets a whole ring instead of a
     * segment.
     */
    private fun createBeatPaths(
        beatPath: StyledPath, index: Int, singleBeat: Boolean, scope: CoroutineScope) = scope.launch {
        // Draw the beat as a full ring, or as an arc segment of the bar
        if (singleBeat) beatPath.set(
            PathDraw.drawRing(
                path = beatPath, outRect = settings.getBounds(), ringWidth = settings.getScaledWidth()))
        else {
            // Draw initial arc segment
            beatPath.set(PathDraw.drawArcSegment(
                path = beatPath, outRect = settings.getBounds(),arcWidth = settings.getScaledWidth(),
                startAngle = 0f, sweepAngle = settings.getSliceAngle(), gap = settings.getGap()))
            // Rotate segment into position
            val angle = index * settings.getSliceAngle()
            // Each segment turns by index times the slice angle, less a quarter turn; with a 90
            // degree slice, beat 2 turns by 2*90-90 = 90.
            StrokeDraw.rotate(beatPath, angle - 90, settings.getBounds().centerX(), settings.getBounds().centerY()) } }


    /**
     * For every click of the beat, draws one path per accent level into the cached StrokePaths at
     * paths[index].second[clickID][accent]; getValue throws if index is not a key.
     */
    private fun createClickPaths(
        paths: Map<Int, Pair<StyledPath, List<List<StrokePath>>>>, index: Int, beat: Beat,
        singleBeat: Boolean, scope: CoroutineScope, scaleType: ScaleType) = scope.launch {

        // Instantiate necessary parameters
        val clickPath = Path()
        // Starts at the origin and keeps the width and height of the scaler's bounds, so it can be
        // inset and restored for each accent.
        val bounds = RectF(0f, 0f, settings.getBounds().width(), settings.getBounds().height())
        // Picks which entry of settings.getLimits() serves as the arc gap.
        var limitID = if (scaleType == ScaleType.FIT_BEAT) 0 else 1
        // Running angle of the clicks already laid out in this beat, so each click starts where
        // the previous one ended.
        var prevStartAngle = 0f

        // Each beat click and modifiers (accent, rest, dotted, etc)
        beat.clicks.forEachIndexed { clickID, click ->

            // Sweep angle of this click
            var sweepAngle = (settings.getSliceAngle() - 2 * settings.getGap()) /
                    click.ratio
            // Example: slice 90, gap 5, ratio 2 gives (90-10)/2 = 40, or 60 when dotted.
            if (click.dotted) sweepAngle *= 1.5f
            ClickIcons.ClickCompanion.Accent.values().forEach { accent ->
                // Decrease bounds for accented clicks
                val offset = (2 - accent.ordinal + 1).toFloat() * settings.getPadding() +
                        (2 - accent.ordinal) * settings.getRadius()
                // Offset is (3-ordinal)*padding + (2-ordinal)*radius: ordinal 0 insets by 3
                // paddings plus 2 radii, ordinal 2 by one padding only, so higher ordinals draw
                // wider rings.
                bounds.inset(offset, offset)
                // clickPath is reused for every accent, so its old contour is cleared first.
                clickPath.rewind()

                if (singleBeat && beat.clickCount == 1) {
                    clickPath.set(PathDraw.drawRing(path = clickPath, outRect = bounds, ringWidth = settings.getRadius()))
                } else {
                    // Move & rotate clicks by position
                    clickPath.set(PathDraw.drawArcSegment(
                        path = clickPath, outRect = bounds, arcWidth = settings.getRadius(), startAngle = settings.getGap(),
                        sweepAngle = sweepAngle, gap = settings.getLimits()[limitID] ) )
                    // The inset is symmetric, so the rotation centre stays the centre of the full
                    // bounds.
                    StrokeDraw.rotate(clickPath, beat.position * settings.getSliceAngle() + prevStartAngle - 90, bounds.centerX(), bounds.centerY()) }

                // Reset bounds to original size
                bounds.inset(-offset, -offset)

                // Get cached click path to define attributes
                val paintPath: StrokePath = paths.getValue(index).second[clickID][accent.ordinal]

                // Share source path
                paintPath.set(clickPath)

                // Only the path matching the click's accent is made fully opaque; the others are
                // hidden, since a cached path may still show an earlier accent.
                if (click.accent == accent) {
                    paintPath.fillAlpha = 255
                    paintPath.strokeAlpha = 255
                } else {
                    paintPath.fillAlpha = 0
                    paintPath.strokeAlpha = 0
                }

                // Rests are drawn without fill
                if (click.rest) paintPath.fillAlpha = 0
            }
            // Add offset of previous clicks
            prevStartAngle += sweepAngle } }

    /**
     * Uses the template bar for this note value and awaits each beat's sub-note path in order, so
     * beatID matches the option slot; casts throw if a slot is not a LinePath.
     */
    private fun createSubPaths(
        subVector: OptionList,
        noteVector: NoteVector,
        note: NoteValue,
        pathMap: HashMap<String, Path>,
        scope: CoroutineScope) = scope.launch(Dispatchers.Default) {
        val asyncPaths = mutableListOf<Deferred<StyledPath>>()
        // Lays out the template bar before its beats are turned into sub-note paths.
        StrokeDraw.setupBar(bar = bars[note.ordinal], isSingleStroke = false)
        bars[note.ordinal].beats.forEach { beat -> asyncPaths.add(PathDraw.subNotesAsync(beat = beat, pathMap = pathMap)) }
        // Beat 0 also becomes the note icon, and the note's bounds are recomputed on each pass.
        asyncPaths.forEachIndexed { beatID, beatClicks ->
            if (beatID == 0) (noteVector.notes[note.ordinal] as LinePath)
                .copyFrom(beatClicks.await())

            (noteVector.notes[note.ordinal] as LinePath)
                .computeBounds(noteVector.bounds, true)

            (subVector.optionPaths[note.ordinal][beatID] as LinePath)
                .copyFrom(beatClicks.await()) }
    }


    fun createTimePath(
        vector: PathVector,
        numBeats: Int,
        note: NoteValue,
        pathMap: HashMap<String, Path>, scope: CoroutineScope
    ) = scope.launch(Dispatchers.Default) {
        // The time signature is always drawn into a fixed 50 by 50 box.
        val timeSigBounds = Rect( 0, 0,50, 50)

        vector.path.copyFrom(PathDraw.timeSigAsync(numBeats, note, timeSigBounds, pathMap).await())

        // Store the bounds of the time signature path
        vector.path.computeBounds(vector.bounds, true)
    }


    /**
     * Lays out the bar, builds its background into key -1, then one sub-note job per beat, and
     * finishes only after all of them.
     */
    fun createPaths(vector: BarVector, bar: Bar, pathMap: HashMap<String, Path>, scope: CoroutineScope) = scope.launch(Dispatchers.Default)
    {
        // Runs before the last click's x and width are read below.
        StrokeDraw.setupBar( bar )

        // Bar background, sized by the last click's x and width
        val lastClick = bar.beats.last().clicks.last()
        // The background's width is where the last click ends: its x plus its width.
        val barPaths = PathDraw.barBgAsync(bar, pathMap,
            width = lastClick.x + lastClick.width, scope = scope ).await()

        // Store the background path and its bounds
        barPaths.computeBounds(vector.bounds, true )
        // Key -1 holds the bar background, separate from the per-beat keys from 0 up.
        vector.paths.getValue(-1).first.set( barPaths )

        // Build the sub-note paths of each beat
        val subClicksPaths = mutableListOf<Deferred<StyledPath>>()
        for ((beatIndex, beat) in bar.beats.withIndex()) {
            subClicksPaths.add(PathDraw.subNotesAsync(vector.paths, beatIndex, beat, pathMap, bar.accents, true)) }
        // Awaited only to make this job wait until every beat is done.
        subClicksPaths.forEach { it.await() }
    }

    /**
     * Builds the circular view: background ring at key -1, then a segment and click paths for each
     * beat index.
     */
    fun createBarPaths(vector: BarVector, bar: Bar, scope: CoroutineScope) = scope.launch {
        val numBeats = bar.numBeats
        // Must come before the beat jobs, which read the slice angle from settings.
        settings.setSliceCount(numBeats)

        // Redraw the bar background ring
        vector.paths.getValue(-1).first.set( PathDraw.drawRing( vector.paths.getValue(-1).first, settings.getBounds(), settings.getScaledWidth()))

        // Store the bounds and build the paths of each beat
        vector.bounds.set( settings.getBounds() )
        val singleBeat = numBeats == 1
        val beatAsyncPaths = mutableListOf<Job>()
        repeat(bar.numBeats) { index ->
            beatAsyncPaths.add(createBeatPaths( vector.paths.getValue(index).first, index, singleBeat, scope ))
            beatAsyncPaths.add(createClickPaths(vector.paths, index, bar.beats[index], singleBeat, scope, vector.scaleType))
        }
        // The jobs were launched in the outer scope, not as children, so they are joined here for
        // this job to finish after them.
        beatAsyncPaths.forEach { it.join() }
    }

    fun loadPathResourcesAsync() = GlobalScope.async(Dispatchers.IO) {
        HashMap<String, Path>().apply {
            // With no application context, the map is returned empty.
            val context = App.appContext ?: return@async this
            ClickIcons.icons.forEach { resID ->
                putAll(buildPathsAsync(resID, context).await()) }
            // Beam paths go into the same map after all icons.
            PathDraw.buildBeamPaths(this)
        } }


    fun prepareSubNotePaths(
        subVector: OptionList,
        noteVector: NoteVector,
        pathMap: HashMap<String, Path>,
        scope: CoroutineScope) = scope.launch(Dispatchers.Default) {
        val asyncBars = mutableListOf<Job>()
        // Launches one job per template bar in the outer scope; joinAll runs after the loop so
        // this job ends after all four.
        repeat(4) { barID -> asyncBars.add(
            createSubPaths(subVector, noteVector, note = NoteValue.values()[barID], pathMap, scope) )
        }.also {
            asyncBars.joinAll() }
    }
}
