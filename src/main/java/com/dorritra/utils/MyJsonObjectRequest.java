/*
 * Volley POST request that sends the given string as its body and parses the reply into a
 * JSONObject. Charset or JSON errors become a ParseError for the error listener.
 */
package com.dorritra.utils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类功能说明：自定义JsonObjectRequest
 */
public class MyJsonObjectRequest extends JsonRequest<JSONObject> {

    String stringRequest;

    public MyJsonObjectRequest(String url, String json, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, json, listener, errorListener);
        stringRequest = json;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        try {
            // The charset comes from the response Content-Type header, falling back to Volley's
            // default when none is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public String getBodyContentType() {
        // The body is the json string as passed, labelled as form data in the params encoding.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }
}
