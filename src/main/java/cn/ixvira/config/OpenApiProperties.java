/*
 * Holds settings that Spring Boot binds from properties under the "fn" prefix: a gateway address
 * with a local default, plus a proxy host and port.
 */
package cn.ixvira.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "fn")
public class OpenApiProperties {
    /**
     * The default applies only when no matching fn property overrides it.
     */
    private String       openGateway = "http://127.0.0.1:8080/";
    private String       proxyDomain;
    /**
     * This stays 0 when unset, because an int cannot be null.
     */
    private int          proxyPort;

    public String getOpenGateway() {
        return openGateway;
    }

    public String getProxyDomain() {
        return proxyDomain;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public void setOpenGateway(final String openGateway) {
        this.openGateway = openGateway;
    }

    public void setProxyDomain(final String proxyDomain) {
        this.proxyDomain = proxyDomain;
    }

    public void setProxyPort(final int proxyPort) {
        this.proxyPort = proxyPort;
    }
}
