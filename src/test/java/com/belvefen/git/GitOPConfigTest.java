/*
 * Starts a full Spring Boot context with kduck.project.git properties and checks the GitOPService
 * and GitRepository beans it builds. The gitee case supplies an encoded password and expects it
 * decoded, while the gogs case expects its password unchanged. The refresh test adds a
 * higher-priority property source, then runs ContextRefresher and expects the already-fetched
 * service to report the new timeout.
 */
package com.belvefen.git;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Base64;
import java.util.Collections;

import com.belvefen.git.properties.GitRepository;
import com.belvefen.git.service.GitOPService;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.cloud.context.refresh.ContextRefresher;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.MapPropertySource;

/**
 * GitOPConfig 测试：应用扫描 com.belvefen.git，由配置创建 GitOPService
 */
class GitOPConfigTest {

    /**
     * Scanning com.belvefen.git puts the application's own configuration classes into each test
     * context.
     */
    @SpringBootApplication(scanBasePackages = "com.belvefen.git")
    static class Application {
    }

    /**
     * Each call starts a new context, so callers close it with try-with-resources to keep contexts
     * from piling up between tests.
     */
    private static ConfigurableApplicationContext run(String... properties) {
        return new SpringApplicationBuilder(Application.class).properties(properties).run();
    }

    private static ConfigurableApplicationContext runGitee() {
        Base64.Encoder encoder = Base64.getEncoder();
        // The password is Base64-encoded twice; the test below expects getPassword to return
        // "secret", so the gitee path has to undo both layers.
        String password = encoder.encodeToString(encoder.encode("secret".getBytes()));
        // Timeout 7 and the template path are read back by the first test; the refresh test later
        // overrides 7 with 30.
        return run("kduck.project.git.type=gitee", "kduck.project.git.git-timeout-second=7",
                "kduck.project.git.gitee.git-user-name=alice", "kduck.project.git.gitee.git-password=" + password,
                "kduck.project.template-repository.java-template-git-path=/repos/java-template.git");
    }

    @Test
    void giteeAccountWithDecodedPassword() {
        try (ConfigurableApplicationContext context = runGitee()) {
            GitOPService service = context.getBean(GitOPService.class);
            assertEquals("alice", service.getUserName());
            assertEquals("secret", service.getPassword());
            assertEquals(7, service.getTimeoutSecond());
            assertEquals("/repos/java-template.git", context.getBean(GitRepository.class).getJavaTemplateGitPath());
        }
    }

    @Test
    void gogsAccountWithPasswordAsConfigured() {
        // Unlike gitee, the gogs password "plain" is expected back exactly as configured.
        try (ConfigurableApplicationContext context = run("kduck.project.git.type=gogs",
                "kduck.project.git.gogs.git-user-name=bob", "kduck.project.git.gogs.git-password=plain")) {
            GitOPService service = context.getBean(GitOPService.class);
            assertEquals("bob", service.getUserName());
            assertEquals("plain", service.getPassword());
        }
    }

    @Test
    void refreshedTimeoutReachesTheSameBean() {
        try (ConfigurableApplicationContext context = runGitee()) {
            GitOPService service = context.getBean(GitOPService.class);
            // addFirst gives this source priority over the builder's properties, so the key now
            // resolves to 30 instead of 7.
            context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("changed",
                    Collections.singletonMap("kduck.project.git.git-timeout-second", 30)));
            // The service reference was fetched before the refresh, so the assertion proves the
            // existing bean sees 30 without being looked up again.
            context.getBean(ContextRefresher.class).refresh();
            assertEquals(30, service.getTimeoutSecond());
        }
    }
}
