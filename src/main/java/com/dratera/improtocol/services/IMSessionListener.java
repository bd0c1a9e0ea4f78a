package com.dratera.improtocol.services;

import com.dratera.improtocol.proto.ZHServerAddressProto;
import com.dratera.lib.task.ZHException;

/**
 * Session callbacks. IMService implements each one by sending a local broadcast, and additionally
 * disconnects when the device is kicked. Exception parameters may be null; the matching broadcast
 * then carries no "zhexception" extra. Implementations must not keep running work after the
 * listener is cleared.
 */
public interface IMSessionListener {
	
	/**
	 * IMSession状态变化
	 * @param newState 新状态
	 * @param oldState 旧状态
	 */
	public void sessionStateChanged(int newState, int oldState);
	
	/**
	 * 长连接状态变化
	 * @param newState 新状态
	 * @param oldState 旧状态
	 */
	public void longConnStateChanged(int newState, int oldState);
	
	/**
	 * 接入点服务器变更 
	 * 
	 * @param proxyAddr 代理服务器地址，可为 null
	 */
	public void proxyServerUpdate(ZHServerAddressProto.ZHServerAddress proxyAddr);
	
	/**
	 * 会话即将要连接服务器时发出此广播
	 */
	public void socketWillConnect();
	
	/**
	 * 会话连接服务器(socket,非IM会话连接)成功时发出此callback
	 */
	public void socketDidConnect();
	
	/**
	 * Socket 重连后被调用
	 */
	public void socketDidReconnect();
	
	/**
	 * 由于用户手动退出,socket 立刻断开前会调用此函数
	 */
	public void socketWillDisconnectManually();
	
	
	/**
	 * 会话连接 server(socket) 断开（非IM会话断开）
	 */
	public void socketDidDisconnect(ZHException exception);
	
	/**
	 * 会话连接成功
	 */
	public void imSessionDidConnect();
	
	/**
	 * 当用户通过server验证后回调, 可以向服务器发IM协议
	 */
	public void imSessionDidAuthenticate();
	
	/**
	 * 当应用于服务器的会话没验证过时的回调
	 * @param exception server返回的错误信息
	 */
	public void imSessionDidNotAuthenticate(ZHException exception);
	
	/**
	 * 当与服务器的会话被认为应该断开, 但此时长连接是否真正断开未知
	 */
	public void imSessionWasToldToDisconnect();

	/**
	 * 当被Server踢掉时调用，被踢后需要手动请求Disconnet
	 * @param exception server返回的错误信息
	 */
	public void imSessionWasKickedByServer(ZHException exception);
	
	/**
	 * 会话连接断开 SESSION_DID_DISCONNECT
	 */
	public void imSessionDidDisconnect(ZHException exception);
}
