// Library internals (colour transfer curves, Gson object constructors, Firebase registrar
// processing, session listener) moved unchanged out of DispatchHelper.java. Nothing in the app
// reaches them; this file stays out of the build.
package unnamed;

import com.appsflyer.share.SessionReadyListener;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.gson.internal.ObjectConstructor;
import com.drarivik.duba.ibattery.dependence.AppContext;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * One class serving several interfaces. Kind selects the curve in transform (16 to 20, else
 * 21-style) and the collection in construct (24 to 28, else TreeSet).
 */
public final class DispatchHelperInternals implements SessionReadyListener, SessionListener, DoubleTransform, ComponentRegistrarProcessor, ObjectConstructor {
    public final int kind;

    public DispatchHelperInternals(int kind) {
        this.kind = kind;
    }

    /**
     * Odd-symmetric transfer curves: each one works on the magnitude, then copies the input's sign
     * back.
     */
    @Override
    public double transform(double value) {
        double abs;
        switch (kind) {
            case 16: {
                // linear to encoded, sRGB curve
                if (value < 0.0) {
                    abs = -value;
                } else {
                    abs = value;
                }
                // Below 0.0031308 the curve is linear; for example 0.002 / 0.0774 ≈ 0.0258. At the
                // top, an input of 1 maps to (1 - 0.0521) / 0.9479 = 1.
                double scaled = abs >= 0.0031308049535603718
                    ? (Math.pow(abs, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                    : abs / 0.07739938080495357;
                // copySign makes negative inputs mirror positive ones, so -0.5 gives the negative
                // of 0.5's result.
                return Math.copySign(scaled, value);
            }
            case 17: {
                // encoded to linear, sRGB curve
                if (value < 0.0) {
                    abs = -value;
                } else {
                    abs = value;
                }
                // 0.04045 on the encoded side meets 0.0031308 on the linear side, since 0.04045 ×
                // 0.0774 ≈ 0.00313.
                double scaled = abs >= 0.04045
                    ? Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                    : abs * 0.07739938080495357;
                return Math.copySign(scaled, value);
            }
            case 18: {
                // Kinds 18 to 21 pair the Forward and Inverse table functions of the same curve.
                return TransferTables.firstForward(TransferTables.firstCurve, value);
            }
            case 19: {
                return TransferTables.firstInverse(TransferTables.firstCurve, value);
            }
            case 20: {
                return TransferTables.secondForward(TransferTables.secondCurve, value);
            }
            default: {
                return TransferTables.secondInverse(TransferTables.secondCurve, value);
            }
        }
    }

    /**
     * Cancelling does nothing for any kind.
     */
    @Override
    public void cancel() {
    }

    /**
     * Every call returns a new empty collection. Unknown kinds fall through to TreeSet. The tree
     * types need comparable elements, and ConcurrentHashMap rejects null keys and values.
     */
    @Override
    public Object construct() {
        switch (kind) {
            case 24:
                return new TreeMap();
            case 25:
                return new ConcurrentHashMap();
            case 26:
                return new ConcurrentSkipListMap();
            case 27:
                return new ArrayList();
            case 28:
                return new LinkedHashSet();
            default:
                return new TreeSet();
        }
    }

    @Override
    public void onSessionReady() {
        AppContext.notifySessionReady();
    }

    @Override
    public List processRegistrar(ComponentRegistrar registrar) {
        return registrar.getComponents();
    }
}
