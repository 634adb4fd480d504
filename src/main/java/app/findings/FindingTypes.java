/*
 * Shares one Gson TypeToken for TransientFinding; the anonymous subclass lets Gson capture the
 * type.
 */
package app.findings;

import com.google.gson.reflect.TypeToken;

public final class FindingTypes {
    private static final TypeToken<TransientFinding> typeToken =
            new TypeToken<TransientFinding>(){};

    public static final TypeToken<TransientFinding> getTypeToken() {
        return typeToken;
    }
}
