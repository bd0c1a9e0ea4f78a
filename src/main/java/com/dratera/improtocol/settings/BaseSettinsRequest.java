package com.dratera.improtocol.settings;

import com.google.gson.annotations.SerializedName;
import com.dratera.improtocol.transaction.IMTranReq;
import com.dratera.improtocol.transaction.IMTransactionManager;

import java.io.Serializable;

/**
 * A settings change queued by SettingManager until the server has taken it. The queue is saved
 * to a cache file with Java serialization, so only plain fields live here. name is the queue key:
 * a newer request with the same name replaces a waiting one.
 */
public abstract class BaseSettinsRequest implements Serializable {

	private static final long serialVersionUID = -2052236339512278466L;

	@SerializedName("name")
	public String name;

	/** Server the request goes to. */
	@SerializedName("host")
	public String host;

	@SerializedName("port")
	public int port;

	/** Receiver id written into the request header. */
	@SerializedName("rid")
	public long rid;

	/**
	 * A transaction manager connected to host and port.
	 */
	public abstract IMTransactionManager getTransManager();

	/**
	 * The request carrying this change, addressed to rid.
	 */
	public abstract IMTranReq getTransRequest();
}
