// Stand-in for the Facebook SDK 3 Graph API response (see Session.java): the request's path and
// parameters, and the error when it failed.
package com.facebook;

import java.util.Map;

public class Response {

    private final String graphPath;
    private final Map<String, String> parameters;
    private final FacebookRequestError error;

    public Response(String graphPath, Map<String, String> parameters, FacebookRequestError error) {
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.error = error;
    }

    public String getGraphPath() {
        return graphPath;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
