// Stand-in for the channel framework: the settings that a plug-in reads.
package com.channelsdk.sdk;

import java.util.Properties;

public class SDKParams extends com._65.sdk.SDKParams {
    public SDKParams(Properties properties) {
        super(properties);
    }
}
