/*
 * Describes one CRN page launch: base bundle path, container config, initial page, request object
 * and extra parameters. Instances are made through the nested Builder. newBuilder copies the
 * current values into a fresh builder, so a variant can be built without touching the original.
 * EbkCRNHelper.getCRNURL turns an instance into the launch URL.
 */
package com.ctrip.minotro.crn.sender;

import java.util.Map;

public class EbkCRNClient {
    private final String crnBaseUrl;
    private final EbkCRNConfig ebkCrnConfig;
    private final String pagUrl;
    private final Object req;
    private final Map<String, Object> appendParams;

    /**
     * The builder's references are taken as they are. The config object and the map are shared
     * with the builder, not copied, so later changes to them show through in this client.
     */
    public EbkCRNClient(Builder builder) {
        this.crnBaseUrl = builder.crnBaseUrl;
        this.ebkCrnConfig = builder.ebkCrnConfig;
        this.pagUrl = builder.pagUrl;
        this.req = builder.req;
        this.appendParams = builder.appendParams;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public String crnBaseUrl() {
        return crnBaseUrl;
    }

    public EbkCRNConfig ebkCrnConfig() {
        return ebkCrnConfig;
    }

    public String pagUrl() {
        return pagUrl;
    }

    public Object req() {
        return req;
    }
    public Map<String, Object> appendParams() {
        return appendParams;
    }

    public final static class Builder {
        /**
         * Defaults are the event bundle path and a fresh default config. pagUrl, req and
         * appendParams start null; createCRNUrl skips a null req or appendParams but appends a
         * null pagUrl as the text "null".
         */
        public String crnBaseUrl = EbkCRNContactValues.EBK_CRN_EVENT_URL;
        public EbkCRNConfig ebkCrnConfig = new EbkCRNConfig();
        public String pagUrl;
        public Object req;
        public Map<String, Object> appendParams;

        public Builder() {
        }

        /**
         * Starts from an existing client's values, sharing the same config and map references, so
         * chained setters change only this builder's fields.
         */
        public Builder(EbkCRNClient client) {
            crnBaseUrl = client.crnBaseUrl;
            ebkCrnConfig = client.ebkCrnConfig;
            pagUrl = client.pagUrl;
            req = client.req;
            appendParams = client.appendParams;
        }

        public Builder crnBaseUrl(String crnBaseUrl) {
            this.crnBaseUrl = crnBaseUrl;
            return this;
        }

        public Builder ebkCrnConfig(EbkCRNConfig ebkCrnConfig) {
            this.ebkCrnConfig = ebkCrnConfig;
            return this;
        }

        public Builder pagUrl(String pagUrl) {
            this.pagUrl = pagUrl;
            return this;
        }

        public Builder req(Object req) {
            this.req = req;
            return this;
        }
        public Builder appendParams(Map<String, Object> params) {
            this.appendParams = params;
            return this;
        }

        public EbkCRNClient build() {
            return new EbkCRNClient(this);
        }
    }
}
