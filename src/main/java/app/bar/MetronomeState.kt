package app.bar

/** A practice set together with the bar it plays (null when that bar no longer exists). */
data class MetronomeState(var tempoPlan: TempoPlan, var bar: Bar?)
