/*
 * Measures round-trip delay and jitter by running the system ping binary on a worker thread and
 * parsing its output line by line. start hands the task to ThreadManager unless the static running
 * flag shows a ping is already active, and run clears that flag once doPing returns. Each reply
 * line updates the shared SpeedTestResult singleton with the running average delay and the
 * max-minus-min spread as jitter, so readers see the values change while ping runs. Parameters
 * come from the five-argument constructor or setParams and are read when the worker thread builds
 * the command.
 */
package com.tencent.lightalk.app.qav.speedtest;

import com.tencent.qphone.base.util.QLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ThreadManager;

public class PingTask implements Runnable{
  private boolean cancelled = false;
  private static final String TAG = "SpeedTestPing";
  private int count;  
  private int deadline;
  private int packetSize;
  private int intervalMs;
  private String host;
  private SpeedTestResult result;
  public static final int PING_TIMEOUT = 4000;
  /**
   * Static, so it guards against concurrent pings across all PingTask instances, not just this
   * one.
   */
  private static boolean running = false;
  
  public PingTask(){
    result = SpeedTestResult.getInstance();
  }
  public PingTask(int count, int deadline, int packetSize, int intervalMs, String host){    
      this.count = count;
      this.deadline = deadline;
      this.packetSize = packetSize;
      this.intervalMs = intervalMs;
      this.host = host;
      result = SpeedTestResult.getInstance();
  }
  
  public void start(){
    if(!running){
      // Clears a cancel left over from an earlier stop so this instance can be reused.
      cancelled = false;      
      running = true;
      ThreadManager.execute(this);      
    }
  }
  
  /**
   * The reader thread only sees the cancel when ping prints its next line; the shared flag stays
   * set until that thread ends, so no second ping starts before.
   */
  public void stop(){
    cancelled = true;
  }
  
  public void setParams(int count, int deadline, int packetSize, int intervalMs, String host){    
      this.count = count;
      this.deadline = deadline;
      this.packetSize = packetSize;
      this.intervalMs = intervalMs;
      this.host = host;
  }
  
  @Override
  public void run(){
    doPing();
    running = false;
  }
  
  private void doPing() {
    Process process = null;  
    BufferedReader bufferedReader = null;   
    int shellStatus = -1;    
    try{ 
        int i = 0;
        float maxDelay = 0;
        float minDelay = 0;
        float sumDelay = 0;
        //ping结果处理精度
        DecimalFormat format = new DecimalFormat("0.0");
        // interval is at least 0.2 seconds
        String interval = (intervalMs <= 200) ? "0.2" : format.format(((double)intervalMs)/1000);        
        String pingCmd = "/system/bin/ping -c " + count + " -w " + deadline + " -s " + packetSize + " -i " + interval + " " + host;        
        if(QLog.isColorLevel()) QLog.i(TAG, 2, "shell cmd|pingCmd:" + pingCmd + "|");
        process = Runtime.getRuntime().exec(pingCmd);  
        bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));   
        float curDelay = 0;        
        String content;
        while ((content = bufferedReader.readLine()) != null){   
            // Cancellation is checked once per output line; once it is set, the ping process is
            // killed, reading stops, and waitFor collects the exit status.
            if(!cancelled){
                if(content.contains("time=")){
                    curDelay = parseDelay(content);
                    if(curDelay != -1){
                      sumDelay += curDelay;
                      i++;
                      // Average and jitter are recomputed from all replies parsed so far; for
                      // delays of 20, 30 and 25 ms the average goes 20, 25, 25 and the jitter 0,
                      // 10, 10.
                      float averDelay = sumDelay / (float)i;
                      result.setDelay(Math.round(averDelay));
                      // The first reply seeds both extremes, because they start at 0 and 0 would
                      // otherwise stay the minimum.
                      if(i == 1){
                        maxDelay = minDelay = curDelay;
                      }else{
                        maxDelay = (curDelay > maxDelay) ? curDelay : maxDelay;
                        minDelay = (curDelay < minDelay) ? curDelay : minDelay;
                      }
                      result.setJitter(Math.round(maxDelay - minDelay));
                      if(QLog.isDevelopLevel()){
                        QLog.i(TAG, 2, "ping result|threadName:" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId() + ")" + 
                          "|curDelay:" + curDelay + "ms|sumDelay:" + sumDelay + "ms|seqNum:" + i + "|averDelay:" + averDelay + 
                          "ms|storedDelay:" + result.getDelay() + "ms|maxDelay:" + maxDelay + "ms|minDelay:" + minDelay + "ms|jitter:" + result.getJitter() + "ms|");      
                      }
                    }
                }                                
            }else{                  
               process.destroy();
               break;
            }  
        }  
        // If exec or reading throws, this step is skipped and the logged status stays -1.
        shellStatus = process.waitFor();    
        bufferedReader.close();   
    } catch (IOException e) {   
        e.printStackTrace();
    } catch (InterruptedException e) {   
      e.printStackTrace();
    } finally {   
        if(QLog.isColorLevel()) QLog.i(TAG, 2, "ping finish and thread exit|threadName:" + Thread.currentThread().getName() + "(" + Thread.currentThread().getId() + ")" + "|shell status:" + shellStatus);
    }
  }
  
  private float parseDelay(String pingResult){
      // The unescaped dot matches any character, so a time needs digits on both sides of one
      // character; a line like "time=12 ms" gives no match and returns -1, and the caller skips
      // it.
      Pattern pattern = Pattern.compile("time=\\d+.\\d+");
      Matcher matcher = pattern.matcher(pingResult);
      String result = null;
      if(matcher.find()){
          result = matcher.group();
          return Float.parseFloat(result.replace("time=", ""));
      }else{
          return -1;
      }
  }
  
  public static boolean isRunning(){
    return running;
  }

}
