/*
 * Holds a user name and password as a plain bean; @NotNull on both fields makes bean validation
 * report either one left null when this object is validated.
 */
package com.belvefen.git.properties.gitserver;

import javax.validation.constraints.NotNull;

/**
 *
 * AWS CodeCommit 配置属性类
 */
public class AWSGitProperties {

    @NotNull
    private String gitUserName;

    @NotNull
    private String gitPassword;

    public String getGitUserName() {
        return gitUserName;
    }

    public void setGitUserName(String gitUserName) {
        this.gitUserName = gitUserName;
    }

    public String getGitPassword() {
        return gitPassword;
    }

    public void setGitPassword(String gitPassword) {
        this.gitPassword = gitPassword;
    }
}
