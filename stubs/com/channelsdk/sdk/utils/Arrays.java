// Stand-in for the channel framework: array helpers, as in the game framework.
package com.channelsdk.sdk.utils;

public class Arrays extends com._65.sdk.utils.Arrays {
}
