/*
 * Gives each thread its own lazily created NativeByteBuffer through ThreadLocal.
 */
package com.tencent.lightalk.secret;

// per-thread NativeByteBuffer instance
final class NativeByteBufferHolder extends ThreadLocal {

    /**
     * ThreadLocal calls this on a thread's first get, so every thread receives a separate buffer
     * rather than sharing one.
     */
    @Override
    protected Object initialValue() {
        return createBuffer();
    }


    protected NativeByteBuffer createBuffer() {
        return new NativeByteBuffer(0, true);
    }

}
