package app.findings;

/**
 * Orders findings by severity first, so the enum declaration order of Severity decides which
 * finding ranks higher.
 */
public abstract class Finding implements Comparable<Finding> {
    @Override
    public int compareTo(Finding other) {
        int c = getSeverity().compareTo(other.getSeverity());
        // On a severity tie, a non-transient finding ranks above a transient one (1 one way, -1 the
        // other); a tie in both returns 0.
        return c == 0 ? Boolean.compare(!isTransient(), !other.isTransient()) : c;
    }

    public abstract Severity getSeverity();

    public abstract boolean isTransient();
}
