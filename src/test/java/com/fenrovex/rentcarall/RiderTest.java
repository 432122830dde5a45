/*
 * Base class for tests that need a rider. The constructor fixes the phone and whether e-bikes are
 * allowed. Before each test, it puts a card with a balance of 200 on the server, saves the
 * server's clock shift, turns Bluetooth LE on, and sets a GPS fix. After each test, it restores
 * the clock shift and cancels any order of this card below ORDER_DONE, setting its car back to
 * idle.
 */
package com.fenrovex.rentcarall;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.fenrovex.backend.Model;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * A rider of its own (car deposit paid, the e-bike's too where asked, 200 balance), on a phone with
 * Bluetooth on near the first station; what a test leaves open is ended after it.
 */
public abstract class RiderTest extends AppTest {

    protected final String phone;
    private final boolean ebike;
    protected Model.Card card;
    private long clockShift;

    protected RiderTest(String phone, boolean ebike) {
        this.phone = phone;
        this.ebike = ebike;
    }

    @Before
    public void rider() {
        card = new Model.Card();
        // The card id is 1000 plus the digits from index 9 on, so phone 13800000012 gives 1012.
        // The phone must have digits after index 9.
        card.cardId = 1000L + Long.parseLong(phone.substring(9));
        card.cardNo = "C" + card.cardId;
        card.bindPhone = phone;
        card.password = "123456";
        card.cardState = "正常";
        card.allowCar = 1L;
        card.allowEbike = ebike ? 1L : 0L;
        card.money = 200.0;
        synchronized (server) {
            server.cards.put(phone, card);
            // Saved so a test may shift the server clock; freeCars puts it back afterwards.
            clockShift = server.clockShiftMs;
        }
        Context app = RuntimeEnvironment.getApplication();
        // Both the LE feature and an enabled adapter are set, so the app finds Bluetooth available
        // and on.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2760);
        here.setLongitude(120.1600);
        // The fix is stamped with the current time rather than left at zero.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void freeCars() {
        synchronized (server) {
            server.clockShiftMs = clockShift;
            for (Model.Order o : server.orders.values()) {
                // Open orders are those below ORDER_DONE. Each is cancelled and its car set idle
                // so later tests find the car free.
                if (o.cardId.equals(card.cardId) && o.state < Model.ORDER_DONE) {
                    o.state = Model.ORDER_CANCELLED;
                    server.cars.get(o.carId).state = Model.CAR_IDLE;
                }
            }
        }
    }
}
