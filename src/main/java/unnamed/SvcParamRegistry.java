/*
 * Name table of numeric codes that keeps a factory per code. Mode 1 builds a "Type" table with
 * prefix TYPE and checks values through RecordTypes, while any other mode builds an SVCB/HTTPS
 * parameter table with prefix key and uses the base check. Values go up to 65535.
 */
package unnamed;

import java.util.HashMap;
import java.util.function.Supplier;

public final class SvcParamRegistry extends NamedValueTable {

    public final int mode;
    public final HashMap entries; // key: int, value: Supplier

    public SvcParamRegistry(int mode) {
        super(
                mode == 1 ? "Type" : "SVCB/HTTPS Parameters",
                mode == 1 ? 2 : 3
        );
        this.mode = mode;
        if (mode == 1) {
            setPrefix("TYPE");
        } else {
            setPrefix("key");
        }
        maxValue = 65535;
        entries = new HashMap();
    }

    @Override
    public final void check(int value) {
        switch (mode) {
            case 1:
                RecordTypes.check(value);
                break;
            default:
                super.check(value);
                break;
        }
    }

    /**
     * Both branches do the same thing: add the name to the table and store the factory, which
     * replaces any earlier factory for the same key.
     */
    public final void registerParam(int key, String name, Supplier factory) {
        switch (mode) {
            case 1:
            default:
                add(key, name);
                entries.put(key, factory);
                break;
            case 0:
                add(key, name);
                entries.put(key, factory);
                break;
        }
    }
}
