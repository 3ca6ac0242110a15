/*
 * Whitespace token whose equality and hash depend only on its spacing.
 */
package unnamed;

public final class WhitespaceToken extends Token {
    public final Spacing spacing;

    public WhitespaceToken(final Spacing spacing) {
        // ZERO passes 2 and other spacings pass 1; only SPACE passes Integer 2, and every other
        // spacing passes null.
        super(TokenTypes.WHITESPACE, (spacing == Spacing.ZERO) ? 2 : 1, (spacing == Spacing.SPACE) ? Integer.valueOf(2) : null);
        this.spacing = spacing;
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof WhitespaceToken && this.spacing == ((WhitespaceToken)o).spacing;
    }

    @Override
    public final int hashCode() {
        return this.spacing.hashCode();
    }
}
