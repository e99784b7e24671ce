/*
 * Mutable state shared across timer runs; both fields start at 0.
 */
package net.melnovio;

public class TrafficSample {
	// 记录上一次更新包流量的时刻，以便下次计算流量差
	public long lastTime = 0;

	// 记录上一次读取到的下载或上传的流量值，以便下次计算流量差
	public long lastBytes = 0;

}
