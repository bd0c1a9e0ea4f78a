package com.dratera.improtocol;

import com.dratera.improtocol.proto.ZHServerAddressProto.ZHServerAddress;

/**
 * Immutable copy of a ZHServerAddress's host, port, server id and type, taken once at
 * construction.
 */
public class ZHServerAddressWrapper
{
	private final String mHost;
	private final int mPort;
	private final long mSvrId;
	private final int mType;
	
	public ZHServerAddressWrapper(ZHServerAddress addr)
	{
		mHost = addr.getHost();
		mPort = addr.getPort();
		mSvrId = addr.getServerId();
		mType = addr.getType();
	}
	
	public String getHost()
	{
		return mHost;
	}
	
	public int getPort()
	{
		return mPort;
	}
	
	public long getServerId()
	{
		return mSvrId;
	}
	
	public int getType()
	{
		return mType;
	}
}
