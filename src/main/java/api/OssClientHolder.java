/*
 * Lazily creates one shared OSS client and hands the same instance to every caller through a
 * double-checked singleton. getClient builds it on first use with a credential provider, 15-second
 * connection and socket timeouts, at most 5 concurrent requests and 2 retries, then caches it in
 * the client field.
 */
package api;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.book.assistant.App;

import app.support.KvStore;

public class OssClientHolder {
    public static OssClientHolder instance;
    public OSSClient client;

    public static OssClientHolder getInstance() {
        if (instance == null) {
            synchronized (OssClientHolder.class) {
                if (instance == null) {
                    instance = new OssClientHolder();
                }
            }
        }
        return instance;
    }

    public OSSClient getClient() {
        if (client == null) {
            OssCredentialProvider provider = new OssCredentialProvider();
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            OSSLog.enableLog();
            // The endpoint is read from KvStore only here, so a value stored after the first build
            // never reaches the cached client.
            client = new OSSClient(App.getInstance(), KvStore.getString("endPoint"), provider, conf);
        }
        return client;
    }
}
