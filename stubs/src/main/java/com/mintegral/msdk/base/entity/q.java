// Stand-in for the video ad SDK's report entry (see com.mintegral.msdk.base.b.w).
package com.mintegral.msdk.base.entity;

public class q {

    public final String key;
    public final String event;
    public final String template;
    public final String layout;
    public final String unitId;
    public final String campaignId;
    public final int networkType;
    public final String networkTypeName;

    public q(String key, String event, String template, String layout, String unitId,
            String campaignId, int networkType, String networkTypeName) {
        this.key = key;
        this.event = event;
        this.template = template;
        this.layout = layout;
        this.unitId = unitId;
        this.campaignId = campaignId;
        this.networkType = networkType;
        this.networkTypeName = networkTypeName;
    }
}
