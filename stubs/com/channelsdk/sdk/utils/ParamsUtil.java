// Stand-in for the channel framework: the form of a login check, as in the game framework.
package com.channelsdk.sdk.utils;

public class ParamsUtil extends com._65.sdk.utils.ParamsUtil {
}
