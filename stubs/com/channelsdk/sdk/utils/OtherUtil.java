// Stand-in for the channel framework: text helpers, as in the game framework.
package com.channelsdk.sdk.utils;

public class OtherUtil extends com._65.sdk.utils.OtherUtil {
}
