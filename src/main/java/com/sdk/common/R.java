package com.sdk.common;

public final class R {
    private R() { }
}
