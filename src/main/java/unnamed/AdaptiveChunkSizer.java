/*
 * Picks the size of each upload block from measured throughput, looking for the size beyond which
 * bigger blocks stop raising speed. Callers call nextBlockSize before each send, which stamps the
 * start time, and finishSend after it. The elapsed seconds divide the previous block size to give
 * the next speed sample. The first call takes a starting size from chooseBlockSize, and later
 * calls run the search, verify and stable states.
 */
package unnamed;

import android.content.Context;

import com.tencent.qphone.base.util.QLog;

import java.util.Date;

public class AdaptiveChunkSizer {
	private static final int NET_WIFI = 0, NET_3G = 1, NET_2G = 2;
	
	/**
	 * Search doubles the block, verify grows it by 5%, and stable holds it until speed drifts.
	 */
	private static final int STATE_SEARCH = 0, STATE_VERIFY = 1, STATE_STABLE = 2;
	
	public int state;/* 状态机 */
	private int packetSize;
	private double sendTimeSec;/* 上次处理时间 */;
	

	private float avgSpeed, speed, lastSpeed;//float
	private int lastGoodSize, blockSize, netType;// int
	private float baseSpeed, lastAvgSpeed;// float
	private long startTimeMs, endTimeMs;
	private int stableCount, deviationCount;
	private float refSpeed, delta;
	private boolean firstCall;// 首次调用nextBlockSize()，略有不同
	
	private int stableThreshold, roundsNeeded;
	
	public AdaptiveChunkSizer() {
		reset();
	}
	
	/* 重置状态 */
	public void reset() {
		state = STATE_SEARCH;
		firstCall = true;
		baseSpeed = speed = avgSpeed = lastAvgSpeed = 0;
		lastGoodSize = packetSize = blockSize = 0;
		startTimeMs = endTimeMs = 0;
		sendTimeSec = delta = 0;
		lastSpeed = 0;
		stableCount = 0;
		deviationCount = 0;
		stableThreshold = 3;roundsNeeded = 2;
	}
	
	public void finishSend() {
		endTimeMs = getEndTimeMs();
		sendTimeSec = (endTimeMs - startTimeMs) / 1000.0;
		QLog.d("upload", 2, "sendFilePakage time:" + sendTimeSec);
	}
	
	/**
	 * Types 0, 1 and 2 map to 32, 16 and 8 KB, and anything else, -1 included, maps to 4 KB. Files
	 * under 100 KB get four times that, and a file at most 1.5 blocks long goes whole: 40 KB on
	 * type 0 gives 128 KB, so 40960 is returned.
	 */
	public int chooseBlockSize(Context con, long fileSize) {
		netType = NetworkUtil2.getNetworkType(con);
		if (!blockSizeSet) {
		switch (netType) {
		case NET_WIFI:
			blockSize = 1024 * 32;
			break;
		case NET_3G:
			blockSize = 1024 * 16;
			break;
		case NET_2G:
			blockSize = 1024 * 8;
			break;
		default:
			blockSize = 1024 * 4;
			break;
		}}
		
		if (fileSize < 100*1024)// 小于100KB
			blockSize *= 4;
		
		if (fileSize - blockSize <= blockSize / 2)
			blockSize = (int)fileSize;
		return blockSize;
	}
	boolean blockSizeSet = false;
	public void setBlockSize(int blockSize) {
		blockSizeSet = true;
		this.blockSize = blockSize;
	}
	
	private long getStartTimeMs() {
		return new Date().getTime();
	}
	
	private long getEndTimeMs() {
		return new Date().getTime();
	}
	
	public void markStart() {
		startTimeMs = getStartTimeMs();
	}
	
	public int nextBlockSize(Context con, long fileSize, long totalSent) {
		startTimeMs = getStartTimeMs();
		roundsNeeded = (fileSize < 100*1024)?1:2;
		int retSize;
		if (true == firstCall) {
			int presetSize = blockSize;
			reset();
			// Keeps a size from setBlockSize across the reset.
			blockSize = presetSize;
			packetSize = chooseBlockSize(con, fileSize); /* 选择合适的文件包大小 */
			firstCall = false;
			retSize = packetSize;
		} else {
			speed = (float)(packetSize / sendTimeSec);
			// New samples weigh 0.8; zero means no average yet.
			avgSpeed = 0 == avgSpeed ? speed : (float)(0.8 * speed + (1 - 0.8) * avgSpeed);
			if (STATE_STABLE != state) {
				stableCount += 1;
				// With no earlier group to compare, delta 1 forces a doubling and this group's
				// average becomes baseSpeed.
				if (0 == lastAvgSpeed) {
					delta = 1;
					if (stableCount == roundsNeeded)
						baseSpeed = avgSpeed;
				} else {
					if (stableCount == roundsNeeded) {
						float deltaAvg = avgSpeed - lastAvgSpeed;
						double deltaPackage = packetSize - lastGoodSize;
						// Relative speed gain per relative size gain: with base 100000, speeds
						// 100000 then 104000, and sizes 32768 then 65536 with blockSize 32768,
						// this gives 0.04 / 1 = 0.04, which is below 0.09.
						double scaledDelta = deltaAvg / baseSpeed / (deltaPackage / (blockSize + 0.0));
						delta = (float)scaledDelta;
					}
				}
				
			}
			switch (state) {
			case STATE_SEARCH:
				if (stableCount == roundsNeeded) {
					if (delta < 0.09) {
						state = STATE_VERIFY;
						packetSize = (int)(1.05 * lastGoodSize);
					} else {
						state = STATE_SEARCH;
						lastGoodSize = packetSize;
						packetSize *= 2;
						lastAvgSpeed = avgSpeed;
					}
					avgSpeed = 0;
					stableCount = 0;
				}
				break;
				
			case STATE_VERIFY:
				if (stableCount == roundsNeeded) {
					if (delta < 0.09) {
						state = STATE_STABLE;
						refSpeed = avgSpeed;
						lastAvgSpeed = lastGoodSize = 0;
						lastSpeed = avgSpeed;
					} else {
						state = STATE_VERIFY;
						lastGoodSize = packetSize;
						packetSize = (int)(1.05 * lastGoodSize);
						lastAvgSpeed = avgSpeed;
						lastSpeed = avgSpeed;
						avgSpeed = 0;
						stableCount = 0;
					}
				}
				break;
			case STATE_STABLE:
				// Three rounds in a row more than 20% off refSpeed restart the search from
				// blockSize.
				if (Math.abs(avgSpeed - refSpeed) > 0.2 * refSpeed)
					deviationCount += 1;
				else
					deviationCount = 0;
				if (deviationCount < stableThreshold){
					state = STATE_STABLE;
				}else{
					deviationCount = 0;
					state = STATE_SEARCH;
					packetSize = blockSize;
					lastAvgSpeed = lastGoodSize = 0;
					avgSpeed = 0;
					stableCount = 0;
				}
				break;
			}
			
			// A tail of at most half a packet joins this one: 40000 left with packetSize 32768
			// leaves 7232, so 40000 is sent.
			if ((fileSize - totalSent) - packetSize <= packetSize / 2){
				packetSize = (int)(fileSize - totalSent);
			}
			float dbgSpeed = (stableCount == 0) ? lastAvgSpeed : avgSpeed;
			retSize = packetSize;
		}
		return retSize;
	}
}
