// Stand-in for the maker's in-house module class shared.core.base.app.common.exception.ApiException
// (not served by any registry): the community server answered with an error code.
package shared.core.base.app.common.exception;

public class ApiException extends Exception {
}
