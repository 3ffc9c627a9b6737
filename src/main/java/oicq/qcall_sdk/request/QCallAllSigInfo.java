/*
 * Stores the signature records for accounts, keyed by uin, together with one set of basic user
 * details. Each put method returns 0 in every path.
 */
package oicq.qcall_sdk.request;

import java.io.Serializable;
import java.util.TreeMap;

import oicq.qcall_sdk.report.QCallSdkLogger;
import oicq.wlogin_sdk.sharemem.WloginSigInfo;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;

public class QCallAllSigInfo implements Serializable, Cloneable{
  private static final long serialVersionUID = 1L;
  
  public WloginSimpleInfo  _useInfo  = new WloginSimpleInfo();
  public TreeMap<Long, WloginSigInfo> _tk_map   = new TreeMap <Long, WloginSigInfo>();
  public long               _uin     = 0L;               

  
  /**
   * Object.clone is shallow, so the copy shares the same map and user-info objects with the
   * original. A clone failure is logged and gives null.
   */
  public QCallAllSigInfo get_clone(){
    QCallAllSigInfo obj;
    try{
      obj = (QCallAllSigInfo)clone();
    }catch(Exception e){
      QCallSdkLogger.logThrowable(e);
      obj = null;
    }
    return obj;
  }
  
  /**
   * If the uin already has a record, the record's Set result replaces the map entry. Otherwise a
   * new record is built from the same arguments.
   */
  public int put_siginfo
  (
    long                    uin,
    long                    dwSrvAppid,
    long                    dwSubSrvAppid,
    long                    siginfo_timeout,
    long                    siginfo_create_time,
    byte[]                  _A1,
    byte[]                  _noPicSig,
    byte[]                  _A1Key,
    byte[]                  _ticket,
    byte[]                  _A2,
    byte[]                  _A2Key,
    byte[]                  _StWeb,
    byte[]                  _StKey,
    byte[]                  _D2,
    byte[]                  _D2Key,
    byte[]                  _Skey,
    byte[]                  _psKey,
    byte[][]                _psKeyMap,
    long[]                  _userStWebSig,
    int                     siginfo_ret_falgs
  )
  {
    WloginSigInfo m_TXSIG_TK = _tk_map.get(new Long(uin));
    if(m_TXSIG_TK != null){
      WloginSigInfo _TXSIG = m_TXSIG_TK.Set(dwSrvAppid, dwSubSrvAppid, siginfo_timeout, siginfo_create_time, _A1, _noPicSig, _A1Key, _ticket, _A2, _A2Key, _StWeb, _StKey, _D2, _D2Key, _Skey, _psKey, _psKeyMap, _userStWebSig, siginfo_ret_falgs);  
      _tk_map.put(new Long(uin), _TXSIG);  

    }else{
      WloginSigInfo _TXSIG = new WloginSigInfo(dwSrvAppid, dwSubSrvAppid, siginfo_timeout, siginfo_create_time, _A1, _noPicSig, _A1Key, _ticket, _A2, _A2Key, _StWeb, _StKey, _D2, _D2Key, _Skey, _psKey, _psKeyMap, _userStWebSig, siginfo_ret_falgs);
      _tk_map.put(new Long(uin), _TXSIG);  
    }
    return 0;
  }
  /**
   * Always replaces any existing record for the uin with a new one holding only the timeout,
   * creation time and the two given arrays.
   */
  public int put_siginfo
  (
    long                    uin,
    long                    siginfo_timeout,
    long                    siginfo_create_time,
    byte[]                  _A1,
    byte[]                  _A1Key
  )
  {
    WloginSigInfo _TXSIG = new WloginSigInfo(siginfo_timeout, siginfo_create_time, _A1, _A1Key);
    _tk_map.put(new Long(uin), _TXSIG);  
    return 0;
  }
  /**
   * Changes only an existing record; for an unknown uin nothing is stored. Set receives five
   * buffers, where slots 0 and 1 hold the given values and slots 2 to 4 stay empty arrays.
   */
  public int put_siginfo
  (
    long                    uin,
    byte[]                  _d2,
    byte[]                  _d2key,
    long                    _time
  )
  {
    WloginSigInfo m_TXSIG_TK = _tk_map.get(new Long(uin));
    if(m_TXSIG_TK != null){
      byte[][] _bufs = new byte[5][0];
      for(int i = 0;i < _bufs.length;i++){
        _bufs[i] = new byte[0];
      }
      _bufs[0] = _d2;
      _bufs[1] = _d2key;
      _tk_map.put(new Long(uin), m_TXSIG_TK.Set(_bufs, _time));
    }
    return 0;
  }
  
  /**
   * Builds the user details when none exist, otherwise updates the existing object in place.
   */
  public int put_simpleinfo
  (
    long                    _uin,
    byte[]                  _face,
    byte[]                  _age,
    byte[]                  _gender,
    byte[]                  _nick,
    byte[][]                _country
  )
  {
    if(_useInfo == null){
      _useInfo = new WloginSimpleInfo(_uin, _face, _age, _gender, _nick, _country);
    }else{
      _useInfo.set_info(_uin, _face, _age, _gender, _nick, _country);
    }
    return 0;	      
  }
}
