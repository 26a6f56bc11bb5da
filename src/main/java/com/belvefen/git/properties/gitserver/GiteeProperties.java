/*
 * Holds the Gitee account section: hosts, the git user name and password, and client id, secret
 * and scope, all bound as plain strings through setters. Only the password getter changes its
 * value on the way out, and that result is what GitOPConfig passes to GitOPService as the
 * credential.
 */
package com.belvefen.git.properties.gitserver;

import java.util.Base64;

import javax.validation.constraints.NotNull;

/**
 *
 * 码云配置属性类
 */
public class GiteeProperties {

    @NotNull
    private String host;

    @NotNull
    private String sshHost;

    public String getSshHost() {
        return sshHost;
    }

    public void setSshHost(String sshHost) {
        this.sshHost = sshHost;
    }

    @NotNull
    private String gitUserName;

    @NotNull
    private String gitPassword;

    @NotNull
    private String giteeClientid;

    @NotNull
    private String giteeClientSecret;

    @NotNull
    private String giteeScope;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getGitUserName() {
        return gitUserName;
    }

    public void setGitUserName(String gitUserName) {
        this.gitUserName = gitUserName;
    }

    /**
     * The stored value is base64-encoded twice and decoded twice here with the MIME decoder, which
     * skips line breaks and other characters outside the alphabet; for example "YVdGaQ==" decodes
     * to "aWFi" and then to "iab". A null field throws NullPointerException.
     */
    public String getGitPassword() {
        /*读取密码 需要base64解码*/
        byte[] decodedOnce = Base64.getMimeDecoder().decode(gitPassword);
        /*第二次base64解码*/
        byte[] decodedTwice = Base64.getMimeDecoder().decode(decodedOnce);
        // Bytes become text with the platform default charset, so non-ASCII passwords depend on
        // the JVM encoding.
        return new String(decodedTwice);
    }

    public void setGitPassword(String gitPassword) {
        this.gitPassword = gitPassword;
    }

    public String getGiteeClientid() {
        return giteeClientid;
    }

    public void setGiteeClientid(String giteeClientid) {
        this.giteeClientid = giteeClientid;
    }

    public String getGiteeClientSecret() {
        return giteeClientSecret;
    }

    public void setGiteeClientSecret(String giteeClientSecret) {
        this.giteeClientSecret = giteeClientSecret;
    }

    public String getGiteeScope() {
        return giteeScope;
    }

    public void setGiteeScope(String giteeScope) {
        this.giteeScope = giteeScope;
    }
}
