/*
 * Holds the latest speed-test measurements in one process-wide instance that the ping task writes
 * and any reader polls through getters. Every field starts at -1 to mean not yet measured, and
 * reset returns all six fields to that state.
 */
package com.tencent.lightalk.app.qav.speedtest;

public class SpeedTestResult {
    
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object; the
     * lock is taken only while the instance is still null.
     */
    private static volatile SpeedTestResult instance = null;
    /** in ms*/
    private int delay = -1;
    /**
     * Also in milliseconds: PingTask stores the rounded max-minus-min delay here.
     */
    private int jitter = -1;
    private int totalSent = -1;
    private int realRecv = -1;
    private int continuousLoss = -1;
    private int bandwidth = -1;

    private SpeedTestResult() {
    }
    
    /**
     * Without this, values from an earlier test stay visible until they are overwritten.
     */
    public void reset(){
        delay = -1;
        jitter = -1;
        totalSent = -1;
        realRecv = -1;
        continuousLoss = -1;
        bandwidth = -1;
    }
    
    public static SpeedTestResult getInstance(){
        if(instance == null){
            synchronized(SpeedTestResult.class){
                if(instance == null){
                    instance = new SpeedTestResult();
                }
            }
        }
        return instance;
    }
    
    public void setDelay(int delay){
        this.delay = delay;
    }

    public int getDelay(){
        return delay;
    }
    
    public void setJitter(int jitter){
        this.jitter = jitter;
    }
    
    public int getJitter(){
        return jitter;
    }
        
    public void setTotalSent(int totalSent){
        this.totalSent = totalSent;
    }
    public int getTotalSent(){
        return totalSent;
    }
    public void setRealRecv(int realRecv){
        this.realRecv = realRecv;
    }
    public int getRealRecv(){
        return realRecv;
    }
    
    public void setContinuousLoss(int continuousLoss){
        this.continuousLoss = continuousLoss;
    }
    public int getContinuousLoss(){
        return continuousLoss;
    }
    
    public void setBandwidth(int bandwidth){
        this.bandwidth = bandwidth;
    }

    public int getBandwidth(){
        return bandwidth;
    }

    @Override
    public String toString() {
        // Every field is printed, including -1 for fields that were never set.
        String delay_str   = "delay : " + delay;
        String jitter_str  = ",jitter: " + jitter;
        String total_str   = ",totalSendPkg: "  + totalSent;
        String recv_str    = ", realRecvPkg: " + realRecv;//接收包数
        String consec_str = ", continuous packet loss: " + continuousLoss;
        String bandw_str   = ", bandwidth: " + bandwidth;
        return "SpeedTestResult : " + delay_str + jitter_str + total_str + recv_str + consec_str + bandw_str;
    }
}
