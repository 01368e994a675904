/*
 * Checks that SslUtils, given no trust manager, builds a socket factory on the platform's trust
 * store, shown by a non-empty list of accepted issuers.
 */
package api;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SslUtilsTest {
    @Test public void withNoTrustManagerGivenFallsBackOnThePlatformStore() {
        SslUtils.SslConfig config = SslUtils.createDefaultConfig(null);
        assertNotNull(config.socketFactory);
        assertTrue(config.trustManager.getAcceptedIssuers().length > 0);
    }
}
