package com.belvefen.git;

public class GitOPConfig {
}
