/*
 * Binds the kduck.project.git settings: a timeout in seconds, the server type and one account
 * section per server kind. GitOPConfig reads type and takes the user name and password from just
 * the matching section, passing the timeout to GitOPService unchanged.
 */
package com.belvefen.git.properties;

import com.belvefen.git.properties.gitserver.AWSGitProperties;
import com.belvefen.git.properties.gitserver.GiteeProperties;
import com.belvefen.git.properties.gitserver.GogsProperties;

import javax.validation.constraints.NotNull;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.context.annotation.Configuration;

/**
 * git配置属性类
 */
@ConfigurationProperties(prefix = "kduck.project.git")
@Configuration
@RefreshScope
public class GitProperties {

    /**
     * git 等待时间
     */
    @NotNull
    private int gitTimeoutSecond;

    public int getGitTimeoutSecond() {
        return gitTimeoutSecond;
    }

    public void setGitTimeoutSecond(int gitTimeoutSecond) {
        this.gitTimeoutSecond = gitTimeoutSecond;
    }

    /**
     * GitOPConfig compares this case-sensitively against "gogs" and "aws"; every other value
     * selects gitee.
     */
    @NotNull
    private String type;

    /**
     * git服务的类型
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A section stays null unless keys under its own sub-prefix, such as kduck.project.git.gitee,
     * are configured; the one that type selects must be present.
     */
    private GiteeProperties gitee;

    public GiteeProperties getGitee() {
        return gitee;
    }

    public void setGitee(GiteeProperties gitee) {
        this.gitee = gitee;
    }

    private GogsProperties gogs;

    public GogsProperties getGogs() {
        return gogs;
    }

    public void setGogs(GogsProperties gogs) {
        this.gogs = gogs;
    }

    private AWSGitProperties aws;

    public AWSGitProperties getAws() {
        return aws;
    }

    public void setAws(AWSGitProperties aws) {
        this.aws = aws;
    }
}
