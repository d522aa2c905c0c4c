// Stand-in for LinkedIn Spyglass (com.linkedin.android.spyglass), which no registry serves: only the
// members that the app calls.
package com.linkedin.android.spyglass.tokenization;

/** The text being typed as a mention query, e.g. "@ann" (explicit, keywords "ann"). */
public class QueryToken {
    private final String tokenString;
    private final char explicitChar;

    public QueryToken(String tokenString) {
        this(tokenString, (char) 0);
    }

    public QueryToken(String tokenString, char explicitChar) {
        this.tokenString = tokenString;
        this.explicitChar = explicitChar;
    }

    public String getTokenString() {
        return tokenString;
    }

    /** The token without its explicit character. */
    public String getKeywords() {
        return isExplicit() ? tokenString.substring(1) : tokenString;
    }

    public boolean isExplicit() {
        return explicitChar != 0;
    }
}
