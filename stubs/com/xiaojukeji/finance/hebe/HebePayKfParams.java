// Stand-in for the Hebe finance SDK's pay parameters (outside code): the values the pay call carries.
package com.xiaojukeji.finance.hebe;

public final class HebePayKfParams {
    public final String appId;
    public final String orderId;
    public final String bizInfo;
    public final long amount;
    public String utmSource, utmMedium, utmCampaign, utmContent, channelId, contractInfo;

    private HebePayKfParams(Builder b) {
        appId = b.appId;
        orderId = b.orderId;
        bizInfo = b.bizInfo;
        amount = b.amount;
        utmSource = b.utmSource;
        utmMedium = b.utmMedium;
        utmCampaign = b.utmCampaign;
        utmContent = b.utmContent;
        channelId = b.channelId;
        contractInfo = b.contractInfo;
    }

    public static final class Builder {
        final String appId, orderId, bizInfo;
        final long amount;
        String utmSource, utmMedium, utmCampaign, utmContent, channelId, contractInfo;

        public Builder(String appId, String orderId, String bizInfo, long amount) {
            this.appId = appId;
            this.orderId = orderId;
            this.bizInfo = bizInfo;
            this.amount = amount;
        }

        public Builder setUtmSource(String v) { utmSource = v; return this; }

        public Builder setUtmMedium(String v) { utmMedium = v; return this; }

        public Builder setUtmCampaign(String v) { utmCampaign = v; return this; }

        public Builder setUtmContent(String v) { utmContent = v; return this; }

        public Builder setChannelId(String v) { channelId = v; return this; }

        public Builder setContractInfo(String v) { contractInfo = v; return this; }

        public HebePayKfParams build() {
            return new HebePayKfParams(this);
        }
    }
}
