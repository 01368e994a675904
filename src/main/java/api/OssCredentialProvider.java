/*
 * The OSS SDK calls getFederationToken on its own thread. The call blocks on AppApi's STS request
 * and turns the reply's key id, secret, security token and expiration into an OSSFederationToken.
 */
package api;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.bean.tools.OSSInfo;

/**
 * Gives the OSS client temporary credentials: fetched from /api/config/oss-get-sts (on the OSS
 * SDK's own thread, synchronously) whenever the SDK's cached token has expired.
 */
public class OssCredentialProvider extends OSSFederationCredentialProvider {

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            ResultObject<OSSInfo> result = AppApi.getInstance().fetchOssSts();
            // A missing reply, a non-zero ret and missing data all count as failure. The message
            // carries the server's msg, or "no reply".
            if (result == null || result.getRet() != 0 || result.getData() == null) {
                throw new ClientException(result == null ? "oss sts: no reply" : "oss sts: " + result.getMsg());
            }
            OSSInfo info = result.getData();
            return new OSSFederationToken(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken(), info.getExpiration());
        } catch (ClientException e) {
            throw e;
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }
}
