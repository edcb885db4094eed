// Stand-in for the xUtils HTTP client's response: holds the body already read by HttpUtils.
package com.lidroid.xutils.http;

public class ResponseStream {

    private final String body;

    public ResponseStream(String body) {
        this.body = body;
    }

    public String readString() {
        return body;
    }
}
