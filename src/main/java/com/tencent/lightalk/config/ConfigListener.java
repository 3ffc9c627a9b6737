/*
 * Callback contract for ad configuration and statistics changes; the nested adapter supplies empty
 * bodies, so a subclass overrides only the callback it needs.
 */
package com.tencent.lightalk.config;

/**
 * 广告配置监听基类
 * 
 */
public interface ConfigListener {
    void onConfigChanged(byte type);

    void onStatsChanged();

    public class ConfigListenerAdapter implements ConfigListener {

        @Override
        public void onConfigChanged(byte type) {
        }

        @Override
        public void onStatsChanged() {
        }
    }
}
