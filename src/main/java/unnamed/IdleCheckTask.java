/*
 * Timer task for TimeoutWatcher: each tick adds interval to idleTime unless the netstat counter
 * grew. At 120000 ms it sets status to STATE_ACTIVE, cancels itself and calls onTimeout with the
 * watcher's packet.
 */
package unnamed;

import java.util.TimerTask;

/*
 * 定时检测
 * */
class IdleCheckTask extends TimerTask{
	final TimeoutWatcher owner;
	
	IdleCheckTask(TimeoutWatcher owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		int dataReport = 0;
		
		if (owner.enabled) {
			long result = Long.parseLong(NetworkUtil2.readNetstatValue());
			// Once disabled, every tick counts as idle.
			if (-1 == result)
				owner.enabled = false;
			else {
				dataReport = (int) (result - owner.lastValue);
				owner.lastValue = result;
			}
		}
		
		if (dataReport > 0)
			owner.idleTime = 0;
		else {
			owner.idleTime += owner.interval;
			// 空闲超过2分钟即视为超时
			if (owner.idleTime >= 120000){
				owner.status = TimeoutWatcher.STATE_ACTIVE;
				cancel();/*取消当前正在执行的定时任务*/
				if (owner.listener != null)
					owner.listener.onTimeout(owner.packet);
			}
		}
	}
}
