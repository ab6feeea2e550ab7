package belnebex.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import gamesdk.client.hyperboost.core.HyperBoostClient;

/** The game space service's boost results, as they come back over the notifier binder. */
@RunWith(RobolectricTestRunner.class)
public class BelneBexNotifierTest {
    /**
     * The interface descriptor written ahead of every call, the same one the service's notifier
     * calls carry.
     */
    private static final String TOKEN = "com.coloros.gamespace.gamesdk.IBelneBexNotifier";

    private static boolean send(HyperBoostClient.Notifier notifier, String token, String info) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(token);
        data.writeString(info);
        // Rewind the parcel so the notifier reads from the token onward, not from the end.
        data.setDataPosition(0);
        try {
            // Code 1 carries a result. The return value tells whether the notifier handled the
            // call.
            return notifier.transact(1, data, reply, 0);
        } finally {
            // Both parcels go back to the pool even when transact throws.
            data.recycle();
            reply.recycle();
        }
    }

    @Test
    public void resultsReachListener() throws Exception {
        List<String> seen = new ArrayList<>();
        HyperBoostClient client = new HyperBoostClient(seen::add);
        HyperBoostClient.Notifier notifier = new HyperBoostClient.Notifier(client);

        // Results reach the listener one by one, in the order they were sent.
        assertTrue(send(notifier, TOKEN, "{\"boost\":1}"));
        assertTrue(send(notifier, TOKEN, "{\"boost\":0}"));
        assertEquals(List.of("{\"boost\":1}", "{\"boost\":0}"), seen);
    }

    @Test
    public void unknownCallIsNotAResult() throws Exception {
        List<String> seen = new ArrayList<>();
        HyperBoostClient.Notifier notifier = new HyperBoostClient.Notifier(new HyperBoostClient(seen::add));
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(TOKEN);
        data.writeString("x");
        data.setDataPosition(0);
        // An unknown code is not handled: transact returns false and the listener gets nothing.
        assertFalse(notifier.transact(7, data, Parcel.obtain(), 0));
        assertTrue(seen.isEmpty());
    }
}
