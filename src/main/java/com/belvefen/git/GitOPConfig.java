/*
 * Builds the one GitOPService bean, using the account from the GitProperties section that type
 * selects plus the shared timeout. Refresh scope rebuilds the bean after a configuration refresh,
 * so new credentials apply without a restart.
 */
package com.belvefen.git;

import com.belvefen.git.properties.GitProperties;
import com.belvefen.git.service.GitOPService;

import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * git操作配置类：按 git服务的类型 取账号，创建 GitOPService
 */
@Configuration
public class GitOPConfig {

    @Bean
    @RefreshScope
    public GitOPService gitOPService(GitProperties gitProperties) {
        String userName;
        String password;
        if ("gogs".equals(gitProperties.getType())) {
            userName = gitProperties.getGogs().getGitUserName();
            password = gitProperties.getGogs().getGitPassword();
        } else if ("aws".equals(gitProperties.getType())) {
            userName = gitProperties.getAws().getGitUserName();
            password = gitProperties.getAws().getGitPassword();
        } else {
            userName = gitProperties.getGitee().getGitUserName();
            password = gitProperties.getGitee().getGitPassword();
        }
        return new GitOPService(userName, password, gitProperties.getGitTimeoutSecond());
    }
}
