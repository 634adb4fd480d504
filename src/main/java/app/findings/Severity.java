/*
 * Declaration order sets how Finding.compareTo ranks these severities.
 */
package app.findings;

public enum Severity {
    WARNING,
    ERROR,
    HIDDEN
}
