// Stand-in for the channel framework: receives a request's reply body, or null on failure.
package com.channelsdk.sdk.utils;

public interface AsynTaskDelegate extends com._65.sdk.utils.AsynTaskDelegate {
}
