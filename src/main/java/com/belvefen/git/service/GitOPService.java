/*
 * Wraps JGit to clone, init, pull, commit and push, list branches and create a pushed branch for
 * working copies on local disk. Each remote call authenticates with the stored user name and
 * password and is bounded by timeoutSecond, all read at call time, so setters take effect on the
 * next call. Methods taking localPath open its .git directory themselves, so that directory must
 * already be a repository, such as one made by cloneRepos or initRepos. The push methods return a
 * remote ref status name as a string, starting from "ERROR".
 */
package com.belvefen.git.service;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.PullResult;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.api.errors.JGitInternalException;
import org.eclipse.jgit.lib.Ref;
import org.eclipse.jgit.transport.PushResult;
import org.eclipse.jgit.transport.RemoteRefUpdate;
import org.eclipse.jgit.transport.URIish;
import org.eclipse.jgit.transport.UsernamePasswordCredentialsProvider;
import org.springframework.util.ObjectUtils;

/**
 * @description: git操作业务接口实现
 */
public class GitOPService {

    private final Log log = LogFactory.getLog(this.getClass());
    /**
     * git用户名
     */
    private String userName;
    /**
     * git密码
     */
    private String password;

    /**
     * This constructor leaves userName and password null and the timeout at 20 seconds; building
     * the credentials provider from a null password throws, so set them before any remote call.
     */
    public GitOPService() {

    }

    /**
     * Keeps the default 20-second timeout.
     */
    public GitOPService(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public GitOPService(String userName, String password, int timeoutSecond) {
        this.userName = userName;
        this.password = password;
        // Field initializers run before the constructor body, so this assignment overrides the
        // default of 20 declared below.
        this.timeoutSecond = timeoutSecond;
    }

    /**
     * git操作超时时间 /s .
     */
    private int timeoutSecond = 20;

    public int getTimeoutSecond() {
        return timeoutSecond;
    }

    public void setTimeoutSecond(int timeoutSecond) {
        this.timeoutSecond = timeoutSecond;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 远程代码仓库克隆到本地
     *
     * @param remoteRepoURI
     * @param localPath
     */
    public void cloneRepos(String remoteRepoURI, String localPath) throws GitAPIException {
        cloneRepos(remoteRepoURI, localPath, "master");
    }

    /**
     * 远程代码仓库 branchName分支克隆到本地
     *
     * @param remoteRepoURI
     * @param localPath
     * @param branchName
     */
    public void cloneRepos(String remoteRepoURI, String localPath, String branchName) throws GitAPIException {
        try {
            // A null, empty or whitespace-only branch falls back to master, which is then checked
            // out after cloning.
            if (StringUtils.isBlank(branchName)) {
                branchName = "master";
            }
            // JGit refuses to clone into a directory that exists and is not empty, throwing
            // JGitInternalException; the Git handle is closed at once, leaving the clone on disk
            // at localPath.
            Git.cloneRepository().setTimeout(getTimeoutSecond())
                    .setURI(remoteRepoURI)
                    .setCredentialsProvider(new UsernamePasswordCredentialsProvider(this.getUserName(), this.getPassword()))
                    .setBranch(branchName)
                    // init 将代码库clone到本地
                    .setDirectory(new File(localPath)).call().close();
            log.info("git clone status: " + "OK");
        } catch (JGitInternalException e) {
            throw e;
        }
    }

    /**
     * 本地代码初始化仓库
     *
     * @param localPath
     */
    public void initRepos(String localPath) throws GitAPIException {
        // The new repository has no remote and no commits, so pushRepos must be given the remote
        // URI and will create the first commit.
        Git.init().setDirectory(new File(localPath)).call().close();
    }

    /**
     * 拉取远程代码 更新本地仓库
     *
     * @param localPath
     */
    public void pullRepos(String localPath) throws IOException, GitAPIException {
        String result = "ERROR";
        // A path that is not a repository throws RepositoryNotFoundException, an IOException;
        // try-with-resources closes the handle on every exit.
        try (Git git = Git.open(new File(localPath + "/.git"))) {
            PullResult pullResult = git.pull().setTimeout(getTimeoutSecond())
                    .setCredentialsProvider(new UsernamePasswordCredentialsProvider(this.getUserName(), this.getPassword()))
                    .call();
            // Pull fetches and merges the current branch's configured upstream; a failed merge
            // makes isSuccessful false, which is only logged, while errors JGit raises as
            // exceptions propagate.
            if (pullResult.isSuccessful()) {
                result = "OK";
            }
            log.info("git pull status: " + result);
        }
    }


    /**
     * 上传推送
     *
     * @param localPath        本地
     * @param remoteProjectURI 远程
     * @param branchName       分支名
     * @return
     */
    public String pushRepos(String localPath, String remoteProjectURI,String branchName) throws GitAPIException, IOException, URISyntaxException {
        // The steps run in a fixed order: stage every file under the working tree, commit all
        // tracked changes, register the URI as origin, then push. Afterwards result becomes the
        // status name of the update for refs/heads/branchName, such as OK or
        // REJECTED_NONFASTFORWARD, and stays "ERROR" if no push result carries that ref.
        String result = "ERROR";
        // 读取现有工作目录中当前目录下的repository
        try (Git git = Git.open(new File(localPath + "/.git"))) {

            // 添加执行过程中新添加的文件，"."  代表 "所有"
            git.add().addFilepattern(".").call();

            // 提交文件，setAll(true) 代表 "所有"，setMessage 是提交新文件时候的备注信息
            git.commit().setAll(true).setMessage("后台自动上传备注").call();

            // 配置关联到一个远程工程项目，setName 代表远程的名称，setUri 代表具体项目的远程地址
            git.remoteAdd().setName("origin").setUri(new URIish(remoteProjectURI)).call();


            // A bare branch name as the refspec pushes the local branch of that name to the same
            // name on origin, so the local repository must have that branch.
            Iterable<PushResult> results = git.push().setTimeout(getTimeoutSecond())
                    // 使代码能够提交到指定分支去
                    .setRemote("origin").add(branchName)
                    // 进行远程仓库的认证
                    .setCredentialsProvider(new UsernamePasswordCredentialsProvider(this.getUserName(), this.getPassword()))
                    .call();

            if (results != null) {
                Iterator<PushResult> iterator = results.iterator();
                while (iterator.hasNext()) {

                    PushResult pr = iterator.next();
                    RemoteRefUpdate remoteUpdate = pr.getRemoteUpdate("refs/heads/" + branchName);
                    // ObjectUtils.isEmpty is true for null, so a result without this ref leaves
                    // result unchanged; when several results match, the last one wins.
                    if (!ObjectUtils.isEmpty(remoteUpdate)) {
                        result = remoteUpdate.getStatus().name();
                        log.info("git push status: " + result);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取分支
     *
     * @param localPath
     * @return
     */
    public List<String> branchList(String localPath) throws GitAPIException, IOException {
        // With no list mode set, only local branches are returned, as full names such as
        // refs/heads/master.
        try (Git git = Git.open(new File(localPath + "/.git"))) {
            List<Ref> refs = git.branchList().call();
            return refs.stream().map(ref -> ref.getName()).collect(Collectors.toList());
        }
    }

    /**
     * 创建分支并且提交
     *
     * @param localPath
     * @return
     */
    public String branchCreate(String localPath) throws GitAPIException, IOException {
        String result = "ERROR";
        try (Git git = Git.open(new File(localPath + "/.git"))) {
            List<Ref> refs = git.branchList().call();
            // An existing local PR-1 is force-deleted, even if unmerged, so creating it below does
            // not fail on a duplicate name.
            for (Ref ref : refs) {
                if (ref.getName().equals("refs/heads/PR-1")) {
                    log.info("Removing branch before");
                    git.branchDelete().setBranchNames("refs/heads/PR-1").setForce(true).call();
                    break;
                }
            }
            // The new PR-1 starts at the current HEAD, so the repository needs at least one
            // commit.
            Ref ref = git.branchCreate().setName("PR-1").call();
            // No remote is set, so the push goes to origin, sending PR-1 to the same name there.
            Iterable<PushResult> results = git.push()
                    .setTimeout(getTimeoutSecond())
                    .add(ref)
                    .setCredentialsProvider(new UsernamePasswordCredentialsProvider(this.getUserName(), this.getPassword()))
                    .call();
            if (results != null) {
                Iterator<PushResult> iterator = results.iterator();
                while (iterator.hasNext()) {
                    PushResult pr = iterator.next();
                    // Each push result overwrites result, so the status name from the last one is
                    // returned.
                    result = pr.getRemoteUpdate("refs/heads/PR-1").getStatus().name();
                    log.info("git branch status: " + result);
                }
            }
        }
        return result;
    }

    /**
     * Deletes f recursively: files go directly, directories only after their contents, so a whole
     * working copy including .git can be removed, for example before cloning into the same path
     * again.
     */
    public void rm(File f) {
        if (!f.exists()) {
            // A missing path only prints a message and returns; no exception reaches the caller.
            System.out.println("file not found!");
            return;
        }
        if (f.isFile()) {
            f.delete();
            return;// 文件删除，直接返回，不继续执行
        }
        File[] dir = f.listFiles();
        for (File file : dir) {
            rm(file);// 递归删除文件夹中的文件
        }
        f.delete();// 文件夹删除
    }
}
