package app.findings;

public final class FindingTypes {
    /**
     * The empty braces create an anonymous subclass, so TransientFinding stays recorded in its
     * generic signature.
     */
    private static final l4.a_2.a_3<TransientFinding> typeToken =
            new l4.a_2.a_3<TransientFinding>(){};

    public static final l4.a_2.a_3<TransientFinding> getTypeToken() {
        return typeToken;
    }
}
