package com.hj.push;

public final class R {
}
