/*
 * Builds one of two log lines about a product details query when invoked: case 0 lists the
 * retrieved productDetailsList, and any other case lists missingProductDetails. Both start with
 * the error code's prefix parts joined with no separator and followed by a space, then fill the
 * single %s with the list rendered through its own formatter.
 */
package unnamed;

import java.util.List;

public final class ProductDetailsLogMessage extends hc4 implements Invokable {
    public final int switchCase;
    public final ErrorCode2 context;
    public final ProductDetailsResult productDetailsResult;

    public ProductDetailsLogMessage(final ErrorCode2 errorCode, final ProductDetailsResult productDetailsResult, final int n) {
        super(0);
        this.switchCase = n;
        this.context = errorCode;
        this.productDetailsResult = productDetailsResult;
    }

    @Override
    public final Object invoke() {
        final int switchCase = this.switchCase;
        final ProductDetailsResult productDetailsResult = this.productDetailsResult;
        final ErrorCode2 errorCode2 = this.context;
        switch (switchCase) {
            default: {
                // The text is built here rather than in the constructor, so the joins and
                // formatting run only when invoke is called.
                final StringBuilder sb = new StringBuilder().append(ListJoiner.join(errorCode2.getPrefixParts(), "", null, null, null, 62)).append(' ');
                return LogFormatter.format(new Object[] { ListJoiner.join((List)productDetailsResult.missingProductDetails, null, null, null, Formatters.missingFormatter, 31) }, 1, "Missing productDetails: %s", sb);
            }
            case 0: {
                final StringBuilder sb2 = new StringBuilder().append(ListJoiner.join(errorCode2.getPrefixParts(), "", null, null, null, 62)).append(' ');
                return LogFormatter.format(new Object[] { ListJoiner.join((List)productDetailsResult.productDetailsList, null, null, null, Formatters.productDetailsFormatter, 31) }, 1, "Retrieved productDetailsList: %s", sb2);
            }
        }
    }
}
