package app.findings;

/**
 * Orders findings by severity first, so the enum declaration order of Severity decides which
 * finding ranks higher.
 */
public abstract class Finding implements Comparable<Finding> {
    @Override
    public int compareTo(Finding other) {
        int c = getSeverity().compareTo(other.getSeverity());
        // On a severity tie, only a non-transient finding compared with a transient one returns 1;
        // every other tie returns 0.
        return (c == 0 && !isTransient() && other.isTransient()) ? 1 : c;
    }

    public abstract Severity getSeverity();

    public abstract boolean isTransient();
}
