/*
 * Drives GitOPService against bare repositories created in a JUnit temp folder, using file paths
 * as remotes. A seed repository commits and pushes to the bare remote so tests can add commits
 * "elsewhere" after cloning. Tests check clone, init and push, pull, branch listing, PR-1 creation
 * and recursive delete by inspecting files and resolved refs. On Linux, openFiles scans
 * /proc/self/fd to assert that operations leave no files in the working copy open.
 */
package com.belvefen.git.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.lib.ObjectId;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.treewalk.TreeWalk;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * GitOPService 测试：远程仓库是测试中建的本地裸仓库
 */
class GitOPServiceTest {

    @TempDir
    File tmp;

    /**
     * One instance with a 10-second timeout serves every test; all remotes are local bare
     * repositories, so no network is involved.
     */
    private final GitOPService service = new GitOPService("user", "password", 10);

    /**
     * 种子仓库，已推送到远程
     */
    private Git seed;

    /**
     * 建远程裸仓库，master 上有 a.txt
     */
    private String remote() throws Exception {
        File bare = new File(tmp, "remote.git");
        Git.init().setBare(true).setDirectory(bare).call().close();
        // Kept in a field so tests can commit more to the seed and push it after the service has
        // cloned.
        seed = Git.init().setDirectory(new File(tmp, "seed")).call();
        commit(seed, "a.txt");
        // Pushes the seed's master into the bare repository, giving the remote a master branch
        // holding a.txt.
        seed.push().setRemote(bare.getPath()).add("master").call();
        return bare.getPath();
    }

    private static RevCommit commit(Git git, String fileName) throws Exception {
        // The file's content and the commit message are both its name; the returned commit lets
        // tests compare ids with remote refs.
        Files.write(new File(git.getRepository().getWorkTree(), fileName).toPath(), fileName.getBytes());
        git.add().addFilepattern(".").call();
        return git.commit().setMessage(fileName).call();
    }

    /**
     * Opens the repository only to resolve one revision and closes it; JGit returns null when the
     * revision does not exist.
     */
    private static ObjectId resolve(String repoPath, String revision) throws Exception {
        try (Git git = Git.open(new File(repoPath))) {
            return git.getRepository().resolve(revision);
        }
    }

    /**
     * 本进程仍打开着的、位于 dir 下的文件
     */
    private static List<Path> openFiles(String dir) throws Exception {
        // Canonical form is needed because /proc link targets are fully resolved paths, and a
        // symlinked temp folder would otherwise never match.
        Path root = new File(dir).getCanonicalFile().toPath();
        List<Path> open = new ArrayList<>();
        // Each entry in /proc/self/fd is a symlink to a file this process has open, which limits
        // the check to Linux.
        try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
            for (Path fd : fds) {
                try {
                    Path target = Files.readSymbolicLink(fd);
                    // Path.startsWith compares whole name elements, so a root of /t/c matches
                    // /t/c/.git/index but not /t/c2.
                    if (target.startsWith(root)) {
                        open.add(target);
                    }
                } catch (IOException e) {
                    // 描述符已关闭
                }
            }
        }
        return open;
    }

    @Test
    void cloneChecksOutMasterOrNamedBranch() throws Exception {
        String remote = remote();
        // Creates dev from master and commits dev.txt only there, so dev.txt shows which branch a
        // clone checked out.
        seed.checkout().setCreateBranch(true).setName("dev").call();
        commit(seed, "dev.txt");
        seed.push().setRemote(remote).add("dev").call();

        // The two-argument clone must yield master: a.txt but no dev.txt.
        service.cloneRepos(remote, tmp + "/m");
        service.cloneRepos(remote, tmp + "/d", "dev");
        // A blank branch name " " is expected to behave like no name and check out master.
        service.cloneRepos(remote, tmp + "/b", " ");
        assertTrue(new File(tmp, "m/a.txt").exists());
        assertFalse(new File(tmp, "m/dev.txt").exists());
        assertTrue(new File(tmp, "d/dev.txt").exists());
        assertTrue(new File(tmp, "b/a.txt").exists());
        assertFalse(new File(tmp, "b/dev.txt").exists());
        // Fails if cloning leaves the repository's files open.
        assertEquals(Collections.emptyList(), openFiles(tmp + "/m"));
    }

    @Test
    void initThenPushSendsFolderAndReportsRejection() throws Exception {
        File bare = new File(tmp, "empty.git");
        Git.init().setBare(true).setDirectory(bare).call().close();
        // Each folder becomes its own repository with one uncommitted file, giving two unrelated
        // histories.
        for (String folder : Arrays.asList("first", "second")) {
            service.initRepos(tmp + "/" + folder);
            Files.write(new File(tmp, folder + "/" + folder + ".txt").toPath(), folder.getBytes());
        }

        // first.txt was only written, never committed, yet must appear in the remote master tree,
        // so pushRepos has to commit the folder before pushing.
        assertEquals("OK", service.pushRepos(tmp + "/first", bare.getPath(), "master"));
        try (Repository repo = Git.open(bare).getRepository()) {
            RevCommit head = repo.parseCommit(repo.resolve("master"));
            assertNotNull(TreeWalk.forPath(repo, "first.txt", head.getTree()));
        }
        // 无关的历史不能覆盖远程 master：返回远程的推送状态
        assertEquals("REJECTED_NONFASTFORWARD", service.pushRepos(tmp + "/second", bare.getPath(), "master"));
    }

    @Test
    void pullBringsCommitPushedElsewhere() throws Exception {
        String remote = remote();
        // Clones before b.txt exists, so b.txt can only arrive through pullRepos.
        service.cloneRepos(remote, tmp + "/c");
        commit(seed, "b.txt");
        seed.push().setRemote(remote).add("master").call();

        service.pullRepos(tmp + "/c");
        assertTrue(new File(tmp, "c/b.txt").exists());
        assertEquals(Collections.emptyList(), openFiles(tmp + "/c"));
    }

    @Test
    void branchListNamesLocalBranches() throws Exception {
        String local = tmp + "/c";
        service.cloneRepos(remote(), local);
        try (Git git = Git.open(new File(local))) {
            git.branchCreate().setName("feature").call();
        }
        // Expects full ref names, feature before master; only local branches are listed, not
        // remote-tracking refs.
        assertEquals(Arrays.asList("refs/heads/feature", "refs/heads/master"), service.branchList(local));
    }

    @Test
    void branchCreatePushesAndReplacesPR1() throws Exception {
        String remote = remote();
        String local = tmp + "/c";
        service.cloneRepos(remote, local);

        // With no PR-1 on the remote, the call creates it at the same commit as master.
        assertEquals("OK", service.branchCreate(local));
        assertEquals(resolve(remote, "master"), resolve(remote, "refs/heads/PR-1"));
        RevCommit next;
        try (Git git = Git.open(new File(local))) {
            // This commit exists only in the clone; master on the remote stays at a.txt.
            next = commit(git, "b.txt");
        }
        // A second call succeeds although PR-1 already exists, and moves the remote PR-1 to the
        // new local commit.
        assertEquals("OK", service.branchCreate(local));
        assertEquals(next.getId(), resolve(remote, "refs/heads/PR-1"));
        assertEquals(Collections.emptyList(), openFiles(local));
    }

    @Test
    void rmDeletesNestedFolderAndIgnoresMissingPath() throws Exception {
        // A nested folder plus a top-level file ensures deletion has to recurse.
        File dir = new File(tmp, "d");
        assertTrue(new File(dir, "a/b").mkdirs());
        Files.write(new File(dir, "a/b/f.txt").toPath(), "f".getBytes());
        Files.write(new File(dir, "g.txt").toPath(), "g".getBytes());

        service.rm(dir);
        assertFalse(dir.exists());
        // Deleting a path that no longer exists must return without throwing.
        service.rm(dir);
    }
}
