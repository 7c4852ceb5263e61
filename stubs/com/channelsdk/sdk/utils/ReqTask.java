// Stand-in for the channel framework: POSTs a form as the game framework's ReqTask does.
package com.channelsdk.sdk.utils;

import java.util.Map;

public class ReqTask extends com._65.sdk.utils.ReqTask {
    public ReqTask(AsynTaskDelegate delegate, Map<String, String> params, String url) {
        super(delegate, params, url);
    }
}
