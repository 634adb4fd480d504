/*
 * Draws circular arcs on a Canvas as a Path built from cubic Bezier curves. drawArc passes degrees
 * to drawArcSegment, which draws a single point for a zero sweep and otherwise builds the path
 * through addArcDegrees and addArcRadians. addArcRadians cuts the sweep into pieces no wider than
 * a full turn divided by pointsOnCircle, and addCurveSegment appends one curve per piece, each
 * starting where the last ended.
 */
package app.paths

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import kotlin.math.sqrt

object ArcRenderer {
    /**
     * Appends one cubic curve that approximates the arc around center from 'from' to 'to', which
     * are expected to be the same distance from center. The control points lie on the tangents at
     * each end, offset by k1 times the radius vector turned a right angle. Example with center at
     * the origin, from (1,0) and to (0,1): q1 = 1, q2 = 1, k2 = 0.4142, k1 = 0.5523, so the
     * controls are (1, 0.5523) and (0.5523, 1).
     */
    private fun addCurveSegment(path: Path, center: PointF, from: PointF, to: PointF, moveFirst: Boolean) {
        if (moveFirst)
            path.moveTo(from.x, from.y)
        // Equal ends would make the cross product in k1 zero, so only the optional move is kept.
        if (from == to)
            return
        // compute control points and draw bezier
        val ax: Double = (from.x - center.x).toDouble()
        val ay: Double = (from.y - center.y).toDouble()
        val bx: Double = (to.x - center.x).toDouble()
        val by: Double = (to.y - center.y).toDouble()
        val q1: Double = ax * ax + ay * ay
        val q2: Double = q1 + ax * bx + ay * by
        val k2: Double = sqrt(2.0 * q1 * q2) - q2
        val k1: Double = k2 * (4.0 / 3.0) / (ax * by - ay * bx)
        val x2 = (center.x + ax - k1 * ay).toFloat()
        val y2 = (center.y + ay + k1 * ax).toFloat()
        val x3 = (center.x + bx + k1 * by).toFloat()
        val y3 = (center.y + by - k1 * bx).toFloat()
        path.cubicTo(x2, y2, x3, y3, to.x, to.y)
    }

    private fun addArcDegrees(
        center: PointF, radius: Float, startAngle: Float, sweepAngle: Float,
        pointsOnCircle: Int, overlapPoints: Boolean, addToPath: Path?
    ): Path =
        addArcRadians(
            center, radius,
            (startAngle * PI / 180), (sweepAngle * PI / 180),
            pointsOnCircle, overlapPoints, addToPath
        )

    private fun addArcRadians(
        center: PointF, radius: Float, startAngle: Double, sweepAngle: Double,
        pointsOnCircle: Int, overlapPoints: Boolean, addToPath: Path?
    ): Path {
        val p = addToPath ?: Path()

        // no arc/degenerate
        if (sweepAngle == 0.0)
            return p

        // With the 8 points drawArc uses, this is pi/4, so no curve spans more than 45 degrees.
        val anglePerPoint = PI * 2 / pointsOnCircle

        // arc short enough for a single curve segment
        if (pointsOnCircle < 1 || abs(sweepAngle) <= anglePerPoint) {
            addCurveSegment(
                p, center,
                pointOnCircle(center, radius, startAngle),
                pointOnCircle(center, radius, startAngle + sweepAngle),
                true
            )
            return p
        }

        // path mode
        val clockwise = sweepAngle > 0

        var currentAngle = normalizeAngle(startAngle)
        var lastPoint: PointF = pointOnCircle(center, radius, currentAngle)
        p.moveTo(lastPoint.x, lastPoint.y)

        // segment ends are aligned to the fixed points on the circle
        if (overlapPoints) {
            val endAngle = currentAngle + sweepAngle
            do {
                var nextPointAngle = (when {
                    clockwise -> ceil(currentAngle / anglePerPoint)
                    else -> floor(currentAngle / anglePerPoint)
                }) * anglePerPoint
                // Already on a fixed point, so step to the next one in the sweep direction instead
                // of adding an empty piece.
                if (currentAngle == nextPointAngle)
                    nextPointAngle += if (clockwise) anglePerPoint else -anglePerPoint
                val paintAngle = when {
                    clockwise && endAngle > nextPointAngle -> nextPointAngle
                    !clockwise && endAngle < nextPointAngle -> nextPointAngle
                    else -> endAngle
                }
                currentAngle = paintAngle
                val nextPoint = pointOnCircle(center, radius, currentAngle)
                addCurveSegment(p, center, lastPoint, nextPoint, false)
                lastPoint = nextPoint
            } while (currentAngle != endAngle)

        } else {
            // Equal pieces instead: a 100 degree sweep at 45 degrees per point gives 3 pieces of
            // about 33.3 degrees.
            val partCount = ceil(abs(sweepAngle) / anglePerPoint).toInt()
            val partAngle = sweepAngle / partCount
            for (x in 0 until partCount) {
                currentAngle += partAngle
                val nextPoint = pointOnCircle(center, radius, currentAngle)
                addCurveSegment(p, center, lastPoint, nextPoint, false)
                lastPoint = nextPoint
            }
        }
        return p
    }

    private fun drawArcSegment(
        canvas: Canvas, center: PointF, radius: Float,
        startAngle: Float, sweepAngle: Float, paint: Paint,
        pointsOnCircle: Int, overlapPoints: Boolean
    ) {
        if (sweepAngle == 0f) {
            val dot = pointOnCircleDegrees(center, radius, startAngle)
            canvas.drawPoint(dot.x, dot.y, paint)
            return
        }
        val p = addArcDegrees(center, radius, startAngle, sweepAngle, pointsOnCircle, overlapPoints, null)
        canvas.drawPath(p, paint)
    }


    private fun normalizeAngle(a: Double): Double {
        // Kotlin % keeps the sign of a, so -pi/2 becomes 3pi/2; a tiny negative value can round to
        // exactly 2pi after the addition, which is then mapped to 0.
        var value = a % (PI * 2)
        if (value < 0.0)
            value += (PI * 2)
        if (value == PI * 2)
            value = 0.0
        return value
    }

    private fun pointOnCircleDegrees(center: PointF, radius: Float, angleDegrees: Float): PointF {
        val angleRadians = angleDegrees * PI / 180.0
        return pointOnCircle(center, radius, angleRadians)
    }

    private fun pointOnCircle(center: PointF, radius: Float, angleRadians: Double): PointF =
        PointF(
            (center.x + cos(angleRadians) * radius).toFloat(),
            (center.y + sin(angleRadians) * radius).toFloat()
        )


    fun drawArc(canvas: Canvas, circleCenter: PointF, radius: Float, startAngle: Float, sweepAngle: Float, paint: Paint) {
        drawArcSegment(canvas, circleCenter, radius, startAngle, sweepAngle, paint, 8, false)
    }
}
