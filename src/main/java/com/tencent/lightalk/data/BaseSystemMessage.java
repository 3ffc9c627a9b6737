package com.tencent.lightalk.data;

/**
 * A system notice in a chat, drawn between optional divider lines.
 */
public abstract class BaseSystemMessage extends ChatMessage {

    public boolean showTopDivider;

    public boolean showBottomDivider;
}
