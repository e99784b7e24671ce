/*
 * Samples network traffic counters on a Timer and reports the rate to a Handler. start cancels any
 * earlier timer, then schedules a SpeedTask every period milliseconds after initialDelay. Each run
 * reads the transmit counters when the net type is 2 and the receive counters otherwise, updates
 * the shared TrafficSample, and sends a Message whose obj is a Bundle with the net type and the
 * rate.
 */
package net.melnovio;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class NetSpeedMonitor {

	public static class SpeedTask extends TimerTask {
		public Context context;
		public Handler handler;
		public TrafficSample sample;
		public int messageType;
		public int netType;

		public SpeedTask(Context context, TrafficSample tSample, Handler handler, int messageType, int netType) {
			this.context = context;
			this.handler = handler;
			this.sample=tSample;
			this.messageType = messageType;
			this.netType = netType;
		}

		@Override
		public void run() {
			
			// Without a sample or handler the run sends nothing.
			if (sample == null || handler == null)
				return;
			Message msg = handler.obtainMessage();
			// 未指定消息类型时使用默认类型
			if (messageType != -101011010) {
				msg.what = messageType;
			}
			else {
				msg.what = 101010;
			}
			Bundle data = new Bundle();
			data.putInt("type_NetSpeed", netType);
			if (netType == 2)
			{
				int uid = context.getApplicationInfo().uid;
				long bytes;
				// An UNSUPPORTED reading for the app's uid leaves bytes at 0; otherwise the device
				// total is taken in kilobytes.
				if (TrafficStats.getUidTxBytes(uid) == TrafficStats.UNSUPPORTED) {
					bytes = 0;
				} else {
					bytes = TrafficStats.getTotalTxBytes() / 1024;
				}
				long now = System.currentTimeMillis();
				long elapsed = now - sample.lastTime;
				// Kilobytes per second: going from 500 to 800 KB over 2000 ms gives 300 * 1000 /
				// 2000 = 150; a zero interval gives 0.
				long speed = elapsed != 0 ? (bytes - sample.lastBytes) * 1000 / elapsed : 0;
				sample.lastTime = now;
				sample.lastBytes = bytes;
				data.putLong("netspeed_key", speed);
			}
			else
			{
				int uid = context.getApplicationInfo().uid;
				long bytes;
				// Same steps as the transmit branch, but on the receive counters.
				if (TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED) {
					bytes = 0;
				} else {
					bytes = TrafficStats.getTotalRxBytes() / 1024;
				}
				long now = System.currentTimeMillis();
				long elapsed = now - sample.lastTime;
				long speed = elapsed != 0 ? (bytes - sample.lastBytes) * 1000 / elapsed : 0;
				sample.lastTime = now;
				sample.lastBytes = bytes;
				data.putLong("netspeed_key", speed);
			}
			
			msg.obj = data;
			handler.sendMessage(msg);
		}
	}

	public long initialDelay = 1 * 1000;// 启动一秒后开始流量统计
	public long period = 1 * 1000;// 每隔一秒更新一次当前网速
	public int messageType = -101011010;// 消息的类型为更新当前网速
	public Context context;// 程序上下文
	public TrafficSample sample;
	public Handler handler;
	public SpeedTask task;
	public Timer timer;

	public NetSpeedMonitor(Context context, TrafficSample tSample, Handler h) {
		this.context = context;
		this.sample = tSample;
		this.handler = h;
	}

	public void start(int net) {
		// A new start replaces the running timer; stop ends it when the screen leaves.
		stop();
		timer = new Timer();
		task = new SpeedTask(this.context, this.sample, this.handler, this.messageType, net);
		// The task runs on the Timer's own thread, and the Handler delivers each message on its
		// looper.
		timer.schedule(task, this.initialDelay, this.period);
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
		}
	}

}
