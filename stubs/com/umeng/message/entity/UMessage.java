package com.umeng.message.entity;

import java.util.Map;

/**
 * Stand-in for the Umeng push SDK (com.umeng.message, served by no registry): a pushed message,
 * with the custom key/value pairs the sender attached.
 */
public class UMessage {
    public Map<String, String> extra;
}
