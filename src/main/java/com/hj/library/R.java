package com.hj.library;

public final class R {
}
