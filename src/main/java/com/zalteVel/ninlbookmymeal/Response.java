package com.zalteVel.ninlbookmymeal;

import com.android.volley.VolleyError;

/**
 * The outcome of one request: the success body, or the Volley error with a null body.
 */
public class Response<T> {
    public T success;
    public VolleyError error;

    public Response(T success, VolleyError error) {
        this.success = success;
        this.error = error;
    }

    public T getSuccess() {
        return success;
    }

    public VolleyError getError() {
        return error;
    }
}
