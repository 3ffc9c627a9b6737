/*
 * Keeps a keyed map of Syncable roots and mirrors it between processes over binder calls, with a
 * server side holding the data and client sides holding copies. Sync work runs on a dedicated
 * HandlerThread: binder stubs and local change notices become Messages that handleMessage routes
 * by code. A client gets a verify code, a run of root puts and a completion message; the verify
 * code is stamped on every change so events from another data generation are dropped. A server
 * reset advances the code, clears and rebuilds the map and pushes it to the registered clients.
 * dataMap and the pending resync state are guarded by dataLock.
 */
package com.tencent.datasync;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据同步基类.Client/Peer端封装数据访问, Server端记录数据,并同步 Client/Peer之间的数据增量修改.
 * 
 * Server端的同步模块dispatch特点如下:
 * (1)异步dispatch
 * 
 * 
 */
public abstract class DataCenter implements Handler.Callback,Syncable
{
	/**
	 * Enables the extra change logs and the logging of errors caught in handleMessage.
	 */
	static boolean debugLog=true;
	static final int STATE_RESET=0;
	static final int STATE_BINDING=1;
	static final int STATE_PREPARING=2;
	static final int STATE_SYNCING=3;
	int bindState=STATE_RESET;
	
	/**
	 * Used both as msg.what locally and as the what argument of IDataService.sendRequest, which
	 * the binder stubs copy into msg.what, so both sides read the same codes.
	 */
	static final int MSG_RECV_SYNC=0; // data changed: client/peer--> server.
	static final int MSG_SEND_CHANGE=1;// send to peers/client (both from server and client)
	static final int MSG_REGISTER_CLIENT=2;
	
	static final int MSG_PUT_ROOT=3; //put root data
	static final int MSG_SYNC_COMPLETE=4; //putRootData complete.
	static final  int MSG_RESET=5;
	static final int MSG_VERIFY_CODE=6; //check verify code.
	
	/**
	 * Handled by triggerRestart on whichever side receives it.
	 */
	static final int MSG_QUIT=100;

	
	Handler syncHandler; //Sync Thread Handler
	HandlerThread syncThread; //发送根数据,以及同步增量变化线程(对于服务端,非主线程)
	static Context appContext;
	/**
	 * Static, so AbstractSyncable and any thread can post work to the main looper through it.
	 */
	static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean preparing=false;
	/**
	 * Data generation tag: -1 means none known yet, the server starts at 0, and each reset
	 * advances it modulo 100.
	 */
	volatile byte verifyCode=-1;
	/**
	 * Code of a resync in progress; it replaces verifyCode in handleSyncComplete.
	 */
	byte pendingVerifyCode;
	
	HashMap dataMap=new HashMap(); //data map.
	/**
	 * Non-null only during a resync: handleVerifyCode creates it, handlePutRoot fills it and
	 * handleSyncComplete swaps it in for dataMap.
	 */
	HashMap pendingData; 
	
	final Object dataLock=new Object(); //syn data lock.
	boolean dataReady=false;
	
	protected final boolean isServer; //true:server; false:client or peer.
	static boolean forceSync=false;
	static boolean syncPending=false;
	
	/**
	 * An empty key or a null value is logged and ignored, and on a client the call does nothing.
	 * Off the sync thread the put is handed to the sync thread as a SyncablePutTask.
	 */
	public void putData(String key , Syncable value)
	{
		if(TextUtils.isEmpty(key) || value==null)
		{
			SyncUtils.log(this, "put|key="+ key+",value:" + value);
			return;
		}
		if(isServer)
		{
			if(Thread.currentThread()==this.syncThread)
			{
				storeData(key,value);
				// While prepareServerData runs, clients are not told entry by entry; handleReset
				// sends the whole map once preparation ends.
				if(!preparing)
				{
					/** 对于子线程put数据,先putData, 再notify client.*/
					int len=this.clientCallbacks.beginBroadcast();
					for(int i=0;i< len;i++)
					{
						IDataService client=(IDataService)clientCallbacks.getBroadcastItem(i);

						try {
							client.sendRequest(MSG_PUT_ROOT, key, 0, value);
							
						} catch (RemoteException e) {
							SyncUtils.logError(this, e);
						}
					}				
					this.clientCallbacks.finishBroadcast();	
				}
				SyncUtils.log(this, "Data key: " + key + " put to cache");
			}
			else{
				Runnable r= new SyncablePutTask(this,key,value);
				syncHandler.post(r);
			}
						
		}
	}
	/**
	 * Client teardown: unbinds, stops the sync thread, drops the binder references and leaves the
	 * state at RESET.
	 */
	protected void unbindAndRelease()
	{
		appContext.unbindService(this.serviceConnection);
		releaseSyncThread();
		this.serverBinder = null;
		this.serviceConnection = null;
		serverStub = null;		
	}
	void releaseSyncThread()
	{
		if(this.syncThread!=null)
		{
			this.syncThread.quit();		
			this.syncThread=null;
		}
		this.syncHandler=null;	
		// Any resync in progress is discarded under the lock so a later sync starts clean.
		synchronized(this.dataLock){
			pendingVerifyCode=-1;
			pendingData=null;
		}
		setBindState(STATE_RESET);
	}
	
	public Syncable getData(String key)
	{
		// Locked so the read sees the map swapped in by handleSyncComplete; an unknown key gives
		// null.
		synchronized (dataLock)
		{
			return (Syncable) dataMap.get(key);
		}
	}
	public void reset()
	{
		if(this.isServer)
		{
			SyncUtils.log(this, "begin reset.");
			// Only the server resets; the work runs as MSG_RESET on the sync thread.
			syncHandler.sendEmptyMessage(MSG_RESET);
		}		
	}
	public void restart()
	{
		if(this.isServer)
		{
			triggerRestart();
		}else{
			try {
				// The server receives this as MSG_QUIT and runs triggerRestart, which forwards the
				// quit to its clients.
				serverStub.sendRequest(MSG_QUIT, null, 0, null);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * The Syncable members below are fixed or empty: the center serves only as the parent of
	 * stored roots, whose changes reach it through onChildDataChanged.
	 */
	public String getName()
	{
		return "DataCenter"; 
	}
	public void print(PrintStream out, int depth)
	{
	}
	public void setName(String name)
	{
	}
	public Syncable getParent()
	{
		return null;
	}
	public void setParent(Syncable parent)
	{		
	}
	public int describeContents()
	{
		return 0;
	}
	public void writeToParcel(Parcel dest,int flags)
	{		
		
	}
	public Context getContext()
	{
		return appContext;
	}

	public void fireCustomDataChangeEvent(DataChangeEvent event)
	{
	}
	public void fireDataChanged(DataChangeEvent event)
	{
		
	}
	public void addDataChangeListener(DataChangeListener l)
	{
		
	}
	public void removeDataChangeListener(DataChangeListener l)
	{
		
	}
	public void onSyncData(DataChangeEvent event)
	{
	}
	
	protected DataCenter(Context c,boolean server)
	{
		// appContext is static, so each new center overwrites it with the application context.
		appContext=c.getApplicationContext();
		isServer = server;
		if (isServer)
		{
			verifyCode = 0;
			SyncUtils.log(this, "Server Service creating...");
			// The server starts its sync thread and queues a DataCenterResetTask on it, so that
			// task runs before any client message queued later; a client only begins binding here.
			serverBinder=new ServerBinder();
			clientCallbacks=new RemoteCallbackList();
			startSyncThread();
			SyncUtils.log(this, "preparing data..");
			syncHandler.post(new DataCenterResetTask(this));
			setBindState(STATE_SYNCING);
		}else{
			SyncUtils.log(this, "Bind to server");
			bindToServer();
		}
	}
	protected abstract String getCenterName();
	ServiceConnection serviceConnection;
	void bindToServer()
	{
		if (!isServer)
		{
			// The connection is created once and reused; binding itself is started on the main
			// thread, inline when already there and posted otherwise.
			if(serviceConnection==null)
				serviceConnection = new DataServiceConnection(this);
			Runnable r=new BindServiceTask(this);
			if(SyncUtils.isMainThread())	
				r.run();
			else
				mainHandler.post(r);
			setBindState(STATE_BINDING);
		}
		
	}

	void startSyncThread()
	{
		syncThread= new HandlerThread("Data Sync");
		syncThread.start();
		// This object is the handler's Callback, so messages sent to syncHandler end in
		// handleMessage on the sync thread.
		syncHandler= new Handler(syncThread.getLooper(), this);	
	}
	
	IDataService serverStub;
	IDataService.DataServiceStub serverBinder;
	RemoteCallbackList clientCallbacks;
	/** 存储peer端callback对应的进程.*/
	void registerClient(int sourcePid,IDataService callback)
	{
		// The caller's pid is stored as the callback's cookie; syncToClient uses it to find the
		// requester and handleRecvSync to recognise the sender.
		clientCallbacks.register(callback,sourcePid);
	}
	void setBindState(int state)
	{
		// Logs only actual state changes.
		if(this.bindState!=state)
		{
			bindState=state;
			SyncUtils.log(this, "BindStat: "+ state);
		}
	}
	/**
	 * Server-side stub: remote calls arrive on binder threads and are turned into Messages for the
	 * sync thread, with the caller's pid in arg1 so handlers can tell clients apart.
	 */
	private class ServerBinder extends IDataService.DataServiceStub
	{

		@Override
		public void notifyDataChanged(byte verifyCode, String key,
				DataChangeEvent event) throws RemoteException
		{
			Message msg=Message.obtain();
			msg.what=MSG_RECV_SYNC;
			msg.arg1=Binder.getCallingPid();
			// The byte code travels widened to int in arg2; handleRecvSync casts it back to byte.
			msg.arg2=verifyCode;
			msg.obj=new SyncPayload(key, event);
			syncHandler.sendMessage(msg);
		}
		@Override
		public void registerCallback(IDataService callback)
				throws RemoteException
		{
			//peer发送,得到callback pid.
			registerClient(Binder.getCallingPid(), callback);

		}
		@Override
		public void sendRequest(int what,String key, int arg,Parcelable arg0) throws RemoteException {
			Message msg=Message.obtain();
			msg.what=what;
			msg.arg1=Binder.getCallingPid();
			msg.arg2=arg;
			msg.obj=new SyncPayload(key, arg0);
			syncHandler.sendMessage(msg);			
		}
		
	}

	/**
	 * The same conversion on the client side; registerCallback is empty because only the server
	 * keeps a callback list.
	 */
	class ClientBinder extends IDataService.DataServiceStub
	{

		@Override
		public void notifyDataChanged(byte verifyCode, String key,
				DataChangeEvent event) throws RemoteException
		{
			Message msg=Message.obtain();
			msg.what=MSG_RECV_SYNC;
			msg.arg1=Binder.getCallingPid();
			msg.arg2=verifyCode;
			msg.obj=new SyncPayload(key, event);
			syncHandler.sendMessage(msg);
		}
		@Override
		public void registerCallback(IDataService callback)
				throws RemoteException
		{
		}
		@Override
		public void sendRequest(int what,String key, int arg,Parcelable arg0) throws RemoteException {
			Message msg=Message.obtain();
			msg.what=what;
			msg.arg1=Binder.getCallingPid();
			msg.arg2=arg;
			msg.obj=new SyncPayload(key, arg0);
			syncHandler.sendMessage(msg);			
		}
		
	}
	public void onChildDataChanged(DataChangeEvent event)
	{
		// The source's name is its map key, set by storeData, so the receiving side can look up
		// the matching root.
		sendDataChangeMessage(event.getSource().getName(),event);
	}
	void sendDataChangeMessage(String key,DataChangeEvent event)
	{
		// With no sync handler (released or never started) the change is dropped.
		if(syncHandler!=null)
		{
			Message msg=Message.obtain();
			msg.what=MSG_SEND_CHANGE;
			msg.obj=new SyncPayload(key,event);
			syncHandler.sendMessage(msg);
		}
	}
	@Override
	public boolean handleMessage(Message msg)
	{
		// Handler exceptions are caught so a bad message does not end the sync loop; returning
		// false lets the Handler's own handleMessage run as well.
		try{
			switch(msg.what)
			{
			case MSG_RECV_SYNC:
				handleRecvSync(msg);
				break;
			case MSG_SEND_CHANGE:
				handleSendChange(msg);
				break;
			case MSG_REGISTER_CLIENT:
				syncToClient(msg);
				break;
			case MSG_PUT_ROOT:
				handlePutRoot(msg);
				break;
			case MSG_SYNC_COMPLETE:
				handleSyncComplete(msg);
				break;
			case MSG_RESET:
				handleReset(msg);
				break;
			case MSG_VERIFY_CODE:
				handleVerifyCode(msg);
				break;
			case MSG_QUIT:
				triggerRestart();
				break;

			default:
				break;
			}
		}catch(Exception e)
		{
			if(debugLog)
				SyncUtils.logError(this, e);
		}
		return false;
	}
	private void syncToClient(Message msg)
	{
		// Answers MSG_REGISTER_CLIENT by sending only the callback whose cookie equals the
		// requesting pid the current verify code, every root entry and then MSG_SYNC_COMPLETE;
		// dataLock keeps the map from changing mid-stream.
		int pid=msg.arg1;
			
		int len=clientCallbacks.beginBroadcast();
		for(int i=0;i< len;i++)
		{
			try{
				int clientPid = ((Integer) clientCallbacks.getBroadcastCookie(i)).intValue();
				if(clientPid== pid)
				{
					synchronized (dataLock)
					{
						IDataService client = (IDataService) clientCallbacks.getBroadcastItem(i);
						/** 添加至pending queue, 等待client调用sync complete后,再update远程对象.*/
						client.sendRequest(MSG_VERIFY_CODE, null, verifyCode, null);
						for (Object o : this.dataMap.entrySet())
						{
							Map.Entry entry = (Map.Entry) o;
							client.sendRequest(MSG_PUT_ROOT, (String) entry.getKey(), 0,
									(Syncable) entry.getValue());
						}
						client.sendRequest(MSG_SYNC_COMPLETE, null, 0, null);
					}
				}
			}catch(RemoteException e)
			{
				SyncUtils.logError(this, e);
			}
		}
		clientCallbacks.finishBroadcast();
	}
	class SyncPayload
	{
		SyncPayload(String k, Object v){key=k;value=v;}
		String key;
		Object value;
	}
	protected abstract Class getSyncClass();
	
	private  void handlePutRoot(Message msg)
	{
		// Puts are ignored until a verify code is known. During a resync the object is named and
		// parked in pendingData; otherwise storeData installs it at once.
		if(verifyCode<0)
			return; // verifyCode must be set.
		SyncPayload data=(SyncPayload)msg.obj;
		if(this.pendingData!=null)
		{
			SyncUtils.log(this, "put rootData to tmp map. key: " + data.key);
			((Syncable)data.value).setName(data.key);
			pendingData.put(data.key, data.value);
		}else{
			storeData(data.key,(Syncable)data.value);
		}
	}
	
	
	private void handleSyncComplete(Message msg) {
		// For a resync, the old roots lose their parent, pendingData becomes dataMap, and each new
		// root is parented and reported to onDataReplaced together with the old root under its
		// key, or null if there was none. On a first sync nothing is pending because puts went
		// straight to storeData.
		synchronized(dataLock)
		{
			/**
			 * (1)更换data map
			 * (2)update parent.
			 */
			if (pendingData != null)
			{
				verifyCode = pendingVerifyCode;
				pendingVerifyCode = -1;
				for(Object obj: dataMap.entrySet())
				{
					Map.Entry e=(Map.Entry)obj;
					((Syncable)e.getValue()).setParent(null);
				}
				HashMap oldData=dataMap;
				dataMap=pendingData;	
				pendingData=null;
				for(Object obj: dataMap.entrySet())
				{
					Map.Entry e=(Map.Entry)obj;
					String key=(String)e.getKey();
					Syncable newObj=(Syncable)e.getValue();
					newObj.setParent(this);
					onDataReplaced(key, (Syncable)oldData.get(key), newObj);					
				}
			}
		}
		dataReady = true;
		SyncUtils.log(this, "client DataCenter Sync Completed.");
		onDataAllPrepared();
		
	}

	private void handleVerifyCode(Message msg)
	{
		// The first code received is adopted; a code arriving when one is already set starts a
		// resync. Example: a client at -1 receiving 3 takes 3 at once, while a client at 3
		// receiving 4 keeps 3 until MSG_SYNC_COMPLETE arrives.
		if (verifyCode == -1)
		{
			verifyCode = (byte) msg.arg2;
			SyncUtils.log(this, "current verifyCode:" + verifyCode);
		}
		else
		{
			pendingVerifyCode = (byte) msg.arg2;
			pendingData = new HashMap();
		}
	}

	/**
	 * 底层发生数据变化后,执行该方法(创建/删除/仅修改). <br />
	 */
	private void  handleSendChange(Message msg)
	{
		SyncPayload data=(SyncPayload)msg.obj;
		// The server broadcasts a local change to every registered client, while a client sends it
		// only to the server; both stamp it with the current verify code.
		if (isServer)
		{
			int len = this.clientCallbacks.beginBroadcast();
			for (int i = 0; i < len; i++)
			{
				IDataService client = (IDataService) clientCallbacks.getBroadcastItem(i);
				try
				{
					client.notifyDataChanged(verifyCode, data.key, (DataChangeEvent) data.value);

				}
				catch (RemoteException e)
				{
					SyncUtils.logError(this, e);
				}
			}
			if(debugLog)
				SyncUtils.log(this, "send DataChange("+ ((DataChangeEvent)data.value).getTypeName() +") To client(s)");
			this.clientCallbacks.finishBroadcast();
		}
		else
		{
			try
			{
				serverStub.notifyDataChanged(verifyCode, data.key, (DataChangeEvent) data.value);
				if(debugLog)
					SyncUtils.log(this, "send DataChange("+ ((DataChangeEvent)data.value).getTypeName()+") To server");
			}
			catch (RemoteException e)
			{
				SyncUtils.logError(this, e);
				e.printStackTrace();
			}
		}

	}
	private void handleRecvSync(Message msg) 
	{
		SyncPayload data=(SyncPayload)msg.obj;
		int pid=msg.arg1;
		byte verifyCode=(byte)msg.arg2;
		if(verifyCode!=this.verifyCode)
		{
			//数据版本号不正确,忽略数据变更事件.
		}
		else{
			// A matching change is applied to the root stored under its key; the server then
			// relays it to other clients.
			Syncable s=getData(data.key);
			if(debugLog)
				SyncUtils.log(this, "DataChange Sync Received. " +((DataChangeEvent)data.value).getTypeName());

			s.onSyncData((DataChangeEvent)data.value);
			
			if(isServer)
			{
				//服务端转发消息.
				int len=this.clientCallbacks.beginBroadcast();
				for(int i=0;i< len;i++)
				{

					try {
						int clientPid = ((Integer)clientCallbacks.getBroadcastCookie(i)).intValue();
						// The sender is skipped unless originType is 0. Example: with clients at
						// pids 100 and 200 and a change from 100, only 200 is notified when
						// originType is nonzero, and both are when it is 0.
						if(clientPid != pid || ((DataChangeEvent) data.value).originType == 0)
						{
							IDataService client=(IDataService)clientCallbacks.getBroadcastItem(i);
							client.notifyDataChanged(verifyCode, data.key,(DataChangeEvent)data.value);
						}
					} catch (RemoteException e) {
						SyncUtils.logError(this, e);
					}

				}
				clientCallbacks.finishBroadcast();	
			}
		}	
	}

	private void handleReset(Message msg)
	{
		// Server reset: clear the map, advance the code, tell clients to reset with the new code,
		// rebuild the data, then push every root and MSG_SYNC_COMPLETE to each client. A client
		// handles MSG_RESET in the branch below, so the puts that follow land in its emptied map.
		if (isServer)
		{
			// (1)清空数据
			synchronized (this.dataLock)
			{
				for(Object obj :dataMap.entrySet())
				{
					((Syncable) ((Map.Entry)obj).getValue()).setParent(null);
				}
				dataMap.clear();
			}
			dataReady=false;
			

			int len = this.clientCallbacks.beginBroadcast();
			// (2)通知client重置
			verifyCode=(byte)((verifyCode+1)%100);
			for (int i = 0; i < len; i++)
			{
				try
				{
					IDataService client = (IDataService) clientCallbacks.getBroadcastItem(i);
					client.sendRequest(MSG_RESET, null, verifyCode,null);
				}
				catch (RemoteException e)
				{
					SyncUtils.logError(this, e);
				}
			}
			clientCallbacks.finishBroadcast();
			// (3)服务端重新准备数据.
			prepareServerData();
			synchronized (dataLock)
			{
				len = this.clientCallbacks.beginBroadcast();
				for (int i = 0; i < len; i++)
				{
					IDataService client = (IDataService) clientCallbacks.getBroadcastItem(i);
					try
					{
						for (Object o : this.dataMap.entrySet())
						{
							Map.Entry entry = (Map.Entry) o;
							client.sendRequest(MSG_PUT_ROOT, (String) entry.getKey(), 0,
									(Syncable) entry.getValue());
						}
						client.sendRequest(MSG_SYNC_COMPLETE, null, 0, null);
					}
					catch (RemoteException e)
					{
						e.printStackTrace();
					}
				}
				clientCallbacks.finishBroadcast();
			}
		}
		
		else
		{
			// (1)清空数据
			synchronized (this.dataLock)
			{
				for (Object obj : dataMap.entrySet())
				{
					((Syncable) ((Map.Entry)obj).getValue()).setParent(null);
				}
				dataMap.clear();
			}
			dataReady=false;
			// The client takes the server's new code, so later puts and changes carrying it are
			// accepted.
			this.verifyCode = (byte)msg.arg2;
			SyncUtils.log(this, "verifyCode:"+ verifyCode);
		}
			
	}	
	protected abstract void prepareData();

	
	void storeData(String key, Syncable data)
	{
		// The map key becomes the object's name and this center its parent, which routes its
		// custom events back through onChildDataChanged. A different object previously under the
		// key is detached, and onDataReplaced receives the old object (null if new) and the new
		// one.
		synchronized (this.dataLock)
		{
			Syncable old= (Syncable) dataMap.put(key,data);
			data.setName(key);
			data.setParent(this);
			if(old!=null && old!=data)
				old.setParent(null);
			SyncUtils.log(this, "put: "+ key +" to DataCenter");
			onDataReplaced(key, old, data);			 	
		}
		
	}
	protected abstract void onDataReplaced(String key, Syncable old, Syncable data);
	private void prepareServerData()
	{
		// The preparing flag stops putData from broadcasting each entry while the subclass fills
		// the map.
		preparing=true;
		prepareData();
		preparing=false;
		dataReady=true;
		SyncUtils.log(this, "Server Data Prepared..");
		onDataAllPrepared();

	}
	private void triggerRestart()
	{
		// Starts a DataDumpThread on this center; the server also forwards MSG_QUIT to each client
		// and skips any client whose call fails.
		new DataDumpThread(this).start();
		if (isServer)
		{
			int len = this.clientCallbacks.beginBroadcast();
			for (int i = 0; i < len; i++)
			{
				try
				{
					IDataService client = (IDataService) clientCallbacks.getBroadcastItem(i);
					client.sendRequest(MSG_QUIT, null, 0, null);
				}
				catch (RemoteException e)
				{
					continue;
				}
			}
			clientCallbacks.finishBroadcast();			
		}

	}
	/** data ready回调.*/
	protected abstract void onDataAllPrepared();

}
