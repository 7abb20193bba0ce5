/*
 * Parses one text line of per-interface network counters into an interface name plus receive and
 * transmit totals, and formats a short debug string from them.
 */
package com.pelnefen.netstat;

public class NetStatNetItem implements ItemDebugable{
	public String mInterface;
	public Receive mReceive = new Receive();	
	public Transmit mTransmit = new Transmit();
	
	public class Receive{
		 long bytes;//接收的字节数    
		 int packets;//接收的数据包    
		 int errs;//检查收包时发现的错误    
		 int drop;//由于缺少资源而删除的数据包数    
		 int fifo;//由于缓冲区满而导致的溢出    
		 int frame;//分组帧错误数    
		 int compressed;//接收到的压缩数据包数    
		 int multicast;//接收到的多播数据包数 
	}
	
	public class Transmit{
		 long bytes;//发送的字节数    
		 int packets;//发送的数据包    
		 int errs;//检查发包时发现的错误    
		 int drop;//由于缺少资源而删除的数据包数  
		 int fifo;//由于缓冲区满而导致的溢出    
		 int colls;//冲突数    
		 int carrier;//载波丢失数    
		 int compressed;//发送的压缩数据包数 
	}
	
	public void parse(String line) {
		// Trimming first keeps a leading delimiter from producing an empty token 0; colons also
		// separate, so "eth0:123" and "eth0: 123" both split after the name.
		String[] tokens = line.trim().split("[\\s:]+");
		mInterface = tokens[0];
		// Byte counters are longs: they pass 2147483647 after about 2 GB of traffic.
		mReceive.bytes = Long.parseLong(tokens[1]);
		// The line must give 17 tokens: the name, 8 receive and 8 transmit counters. Fewer throw
		// ArrayIndexOutOfBoundsException, and a non-numeric field or an int field above 2147483647
		// throws NumberFormatException.
		mReceive.packets = Integer.parseInt(tokens[2]);
		mReceive.errs = Integer.parseInt(tokens[3]);
		mReceive.drop = Integer.parseInt(tokens[4]);
		mReceive.fifo = Integer.parseInt(tokens[5]);
		mReceive.frame = Integer.parseInt(tokens[6]);
		mReceive.compressed = Integer.parseInt(tokens[7]);
		mReceive.multicast = Integer.parseInt(tokens[8]);
		
		mTransmit.bytes = Long.parseLong(tokens[9]);
		mTransmit.packets = Integer.parseInt(tokens[10]);
		mTransmit.errs = Integer.parseInt(tokens[11]);
		mTransmit.drop = Integer.parseInt(tokens[12]);
		mTransmit.fifo = Integer.parseInt(tokens[13]);
		mTransmit.colls = Integer.parseInt(tokens[14]);
		mTransmit.carrier = Integer.parseInt(tokens[15]);
		mTransmit.compressed = Integer.parseInt(tokens[16]);		
	}
	
	@Override
	public String todebug() {
		// Transmit bytes come before receive, e.g. "eth0:tx200,rx100".
		return String.format("%s:tx%d,rx%d", mInterface, mTransmit.bytes, mReceive.bytes);
	}
	
}
