/*
 * Abstract base for findings marked transient; subclasses still supply getSeverity.
 */
package app.findings;

public abstract class TransientFinding extends Finding {
    @Override
    public boolean isTransient() {
        return true;
    }
}
