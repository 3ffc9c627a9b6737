/*
 * Flags a stall when the process's netstat counter stops growing while a packet is pending. start
 * takes a baseline reading and schedules an IdleCheckTask every interval ms, which reads and
 * updates the package-private fields here. stop cancels task and timer, so a later start builds
 * fresh ones.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public class TimeoutWatcher {
	public static final int STATE_IDLE = 0;
	public static final int STATE_ACTIVE = 1;
	public static final int STATE_TIMED_OUT = 2;

	private static final int /*最大空闲时间*/TIMEOUT_MS = 120000;/*2分钟*/
	private static final int /*默认间隔时间*/DEFAULT_INTERVAL_MS = 5000;
	private Timer timer;
	private TimerTask task;/*定时(超时)检测任务*/
	
	boolean /*读取有效性*/enabled = true;
	long lastValue = 0;/*最近一次读取到的有效数值*/
	int idleTime = 0;/* 累计空闲时间 */
	/**
	 * Both the tick period and the idle increment, in ms; the default 5000 needs 24 idle ticks to
	 * reach IdleCheckTask's 120000 ms limit.
	 */
	int interval;
	int status = STATE_IDLE;/*超时状态*/
	
	TimeoutListener listener; /*超时监听器*/
	public interface TimeoutListener {
		void onTimeout(PacketData packet);
	}
	PacketData packet;
	
	/* 
	 * 构造器：创建超时计数器
	 */
	public TimeoutWatcher(TimeoutListener listener, /*监听器*/
			PacketData packet,/*待发送的数据*/
			int interval/*超时时间(检测时间间隔)*/) {
		this.listener = listener;
		this.interval = interval;
		this.packet = packet;
	}
	
	public TimeoutWatcher(TimeoutListener listener, 
			PacketData packet) {
		this(listener, packet, DEFAULT_INTERVAL_MS);
	}
	
	/*
	 * 开启超时计时器：设置检测当前的流量，然后每隔interval 检查一次是否超时
	 * */
	public void start() {
		idleTime = 0;
		// With a timer already running, start only resets idleTime.
		if (null == timer) {
			timer = new Timer();
			lastValue = Long.parseLong(NetworkUtil2.readNetstatValue());/* 读取netstat值 */
			if (null == task) {// 若检测任务不存在
				task = createTask();//构造一个新的定时检测任务
				timer.schedule(task, interval, interval);/* 定时器调用定时检测任务进行定时检测 */
			}
		}
	}
	/*
	 * 创建定时(超时)检测任务。
	 * */
	private TimerTask createTask() {
		return new IdleCheckTask(this);
	}
	
	/*
	 * 取消计时器和定时检测任务。
	 * */
	public void stop() {
		if (null != task) {//存在定时检测任务，则取消任务
			task.cancel();
			task = null;
		}
		
		if (null != timer) {//存在定时器，取消
			timer.cancel();
			timer = null;
		}
	}
	
	public int getStatus() {
		return status;
	}
}
