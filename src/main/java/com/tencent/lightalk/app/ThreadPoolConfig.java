/*
 * Default thread-pool settings: five core and five maximum threads, 20-second keep-alive, priority
 * 1, and a task queue of its own per instance, bounded at 128 entries.
 */
package com.tencent.lightalk.app;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ThreadPoolConfig {
	  public String threadName = "default_name";
	  public int corePoolSize = 5;
	  public int maximumPoolSize = 5;
	  public int keepAliveSeconds = 20;
	  public int priority = 1;
	  public BlockingQueue taskQueue = new LinkedBlockingQueue(128);
}
