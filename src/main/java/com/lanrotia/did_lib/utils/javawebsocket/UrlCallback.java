/*
 * Supplies the server URL, read at init and again on each rebuild.
 */
package com.lanrotia.did_lib.utils.javawebsocket;

public interface UrlCallback {
    String getUrl();
}
