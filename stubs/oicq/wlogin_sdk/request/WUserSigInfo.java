// Stand-in for the WtLogin sign-in SDK (oicq.wlogin_sdk), which is not rebuilt: the per-request
// signature holder that the login calls carry. Only the fields the project reads.
package oicq.wlogin_sdk.request;

import java.util.ArrayList;
import java.util.List;

public class WUserSigInfo {
    /** Web domains whose keys the request asks for. */
    public List<String> _domains = new ArrayList<String>();
    /** Sequence that ties a reply to its request. */
    public long _seqence;
}
