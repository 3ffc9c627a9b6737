package unnamed;

import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.ToServiceMsg;

/**
 * Receives the service's replies to a request (and pushes) as an action listener.
 */
public abstract class ResponseCallbackBase implements IBaseActionListener {

    @Override
    public abstract void onRecvResp(ToServiceMsg request, FromServiceMsg response);
}
