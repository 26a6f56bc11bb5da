/*
 * Binds template repository locations under kduck.project.template-repository into string fields,
 * each read and written through a getter and setter. The class only stores values, with no
 * parsing, checking or defaults, so a getter returns exactly what configuration supplied, or null
 * for an absent key. Refresh scope lets a configuration refresh rebind them.
 */
package com.belvefen.git.properties;

import javax.validation.constraints.NotNull;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.context.annotation.Configuration;

/**
 * git配置属性类
 */
@ConfigurationProperties(prefix = "kduck.project.template-repository")
@Configuration
@RefreshScope
public class GitRepository {

    /**
     * Spring's relaxed binding derives each key from the field name, so this one comes from
     * kduck-boot-template-git-path, and the camelCase form matches too; renaming a field changes
     * the key it reads.
     */
    @NotNull
    private String kduckBootTemplateGitPath;
    //微服务模版
    private String msBootTemplateGitPath;

    @NotNull
    private String javaTemplateGitPath;

    @NotNull
    private String kduckAdminTemplateGitPath;

    @NotNull
    private String kdTemplateGitPath;

    @NotNull
    private String kduckGatewayTemplateGitPath;
    //微服务网关
    private String msGatewayTemplateGitPath;

    /**
     * The elms fields bind the same way, each from its own key under the same prefix, so
     * elms-java-template-git-path feeds this one.
     */
    @NotNull
    private String elmsJavaTemplateGitPath;

    @NotNull
    private String elmsPortalTemplateGitPath;

    @NotNull
    private String elmsWechatTemplateGitPath;

    /**
     * The key follows the field spelling, elms-gateway-template-git-pah, and the getter and setter
     * use that spelling too, so a rename means changing the field, both accessors and the
     * configuration key together.
     */
    @NotNull
    private String elmsGatewayTemplateGitPah;

    /**
     * Same spelling pattern: read from springboot-demo-template-git-pah.
     */
    @NotNull
    private String springbootDemoTemplateGitPah;

    @NotNull
    private String kdConsumerTemplateGitPath;

    @NotNull
    private String msSSOTemplateGitPath;

    /**
     * Binding fills each property through its setter, so removing a setter stops that property
     * from being filled.
     */
    public String getKduckBootTemplateGitPath() {
        return kduckBootTemplateGitPath;
    }

    public void setKduckBootTemplateGitPath(String kduckBootTemplateGitPath) {
        this.kduckBootTemplateGitPath = kduckBootTemplateGitPath;
    }

    public String getMsGatewayTemplateGitPath() {
        return msGatewayTemplateGitPath;
    }

    public void setMsGatewayTemplateGitPath(String msGatewayTemplateGitPath) {
        this.msGatewayTemplateGitPath = msGatewayTemplateGitPath;
    }

    public String getMsSSOTemplateGitPath() {
        return msSSOTemplateGitPath;
    }

    public void setMsSSOTemplateGitPath(String msSSOTemplateGitPath) {
        this.msSSOTemplateGitPath = msSSOTemplateGitPath;
    }

    public String getKdConsumerTemplateGitPath() {
        return kdConsumerTemplateGitPath;
    }

    public void setKdConsumerTemplateGitPath(String kdConsumerTemplateGitPath) {
        this.kdConsumerTemplateGitPath = kdConsumerTemplateGitPath;
    }

    public String getElmsGatewayTemplateGitPah() {
        return elmsGatewayTemplateGitPah;
    }

    public void setElmsGatewayTemplateGitPah(String elmsGatewayTemplateGitPah) {
        this.elmsGatewayTemplateGitPah = elmsGatewayTemplateGitPah;
    }

    public String getElmsWechatTemplateGitPath() {
        return elmsWechatTemplateGitPath;
    }

    public void setElmsWechatTemplateGitPath(String elmsWechatTemplateGitPath) {
        this.elmsWechatTemplateGitPath = elmsWechatTemplateGitPath;
    }

    public String getElmsPortalTemplateGitPath() {
        return elmsPortalTemplateGitPath;
    }

    public void setElmsPortalTemplateGitPath(String elmsPortalTemplateGitPath) {
        this.elmsPortalTemplateGitPath = elmsPortalTemplateGitPath;
    }

    public String getElmsJavaTemplateGitPath() {
        return elmsJavaTemplateGitPath;
    }

    public void setElmsJavaTemplateGitPath(String elmsJavaTemplateGitPath) {
        this.elmsJavaTemplateGitPath = elmsJavaTemplateGitPath;
    }

    public String getKduckGatewayTemplateGitPath() {
        return kduckGatewayTemplateGitPath;
    }

    public void setKduckGatewayTemplateGitPath(String kduckGatewayTemplateGitPath) {
        this.kduckGatewayTemplateGitPath = kduckGatewayTemplateGitPath;
    }

    /**
     * Accessor order differs from field order; binding finds setters by property name, so the
     * order has no effect.
     */
    public String getMsBootTemplateGitPath() {
        return msBootTemplateGitPath;
    }

    public void setMsBootTemplateGitPath(String msBootTemplateGitPath) {
        this.msBootTemplateGitPath = msBootTemplateGitPath;
    }

    public String getJavaTemplateGitPath() {
        return javaTemplateGitPath;
    }

    public void setJavaTemplateGitPath(String javaTemplateGitPath) {
        this.javaTemplateGitPath = javaTemplateGitPath;
    }

    public String getKduckAdminTemplateGitPath() {
        return kduckAdminTemplateGitPath;
    }

    public void setKduckAdminTemplateGitPath(String kduckAdminTemplateGitPath) {
        this.kduckAdminTemplateGitPath = kduckAdminTemplateGitPath;
    }

    public String getKdTemplateGitPath() {
        return kdTemplateGitPath;
    }

    public void setKdTemplateGitPath(String kdTemplateGitPath) {
        this.kdTemplateGitPath = kdTemplateGitPath;
    }

    public String getSpringbootDemoTemplateGitPah() {
        return springbootDemoTemplateGitPah;
    }

    public void setSpringbootDemoTemplateGitPah(String springbootDemoTemplateGitPah) {
        this.springbootDemoTemplateGitPah = springbootDemoTemplateGitPah;
    }

}
