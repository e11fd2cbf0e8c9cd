/*
 * STAND-IN for the request to the vendor's licence server, which cannot be had. It always refuses:
 * request throws an IOException.
 */
package com.yolanda.health.qnblesdk.utils;

import java.io.IOException;

public class NetworkRequest {

    public static String request(String appId) throws IOException {
        throw new IOException("the licence server cannot be reached");
    }
}
