package com.nortarel.upgrade;

enum OriginDownloadClient$DownloadState {
    STATUS_RUNNING,
    STATUS_SUCCESSFUL,
    STATUS_FAILED
}
