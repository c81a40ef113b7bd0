/*
 * Puts a cleanup pass and composition hooks on top of a qi6 map. Lookups and registration go
 * straight to the map. c() first walks the occupied slots of a vs4 store and drops, from
 * cleaner.a, any key that cleaner.b no longer resolves, then returns the map's result. e() runs
 * the cleaner's own e() and then attaches a remembered e2 to obj through w11.e.
 */
package unnamed;

import java.util.Map;

public final class WeakValueCache implements pi6, mi6 {
    public final ni6 cleaner;
    public final qi6 map;
    public final vs4 store;

    public WeakValueCache(pi6 parent, Map<String, ? extends Object> map, ni6 cleaner) {
        r67 local = ri6.a;
        // The map's fallback is built from the parent with tag 6.
        this.map = new qi6(map, new o04(parent, 6));
        this.cleaner = cleaner;
        int marker = qk6.a;
        this.store = new vs4();
    }

    @Override // unnamed.pi6
    public oi6 a(String str, fo2 valueProvider) {
        return this.map.a(str, valueProvider);
    }

    @Override // unnamed.pi6
    public boolean b(Object obj) {
        return this.map.b(obj);
    }

    @Override // unnamed.mi6
    public Map c() {
        vs4 store = this.store;
        Object[] keys = store.b;
        long[] metadata = store.a;
        // Each long holds 8 one-byte slot entries; groups 0 through length - 2 are scanned.
        int last = metadata.length - 2;
        if (last >= 0) {
            int group = 0;
            while (true) {
                long word = metadata[group];
                // A byte gets its top bit in the test only if it has bit 7 set and bit 0 clear; a
                // group where all 8 bytes do, such as all 0x80, is skipped.
                if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                    // Gives 8 while group < last and 7 when group == last, since ~(0) >>> 31 is 1.
                    int count = 8 - (~(group - last) >>> 31);
                    for (int slot = 0; slot < count; slot++) {
                        // A byte below 128 marks a filled slot, whose key sits at index group * 8
                        // + slot.
                        if ((word & 255) < 128) {
                            Object key = keys[(group << 3) + slot];
                            ni6 cleaner = this.cleaner;
                            // Drop the key from the cleaner when its lookup yields nothing.
                            if (cleaner.b.j(key) == null) {
                                cleaner.a.remove(key);
                            }
                        }
                        // Brings the next slot's byte into the low 8 bits; only those bits are
                        // tested, so the sign of the shift does not matter.
                        word >>= 8;
                    }
                    // Only the last group has a count other than 8, so this ends the scan there.
                    if (count != 8) {
                        break;
                    }
                }
                if (group == last) {
                    break;
                }
                group++;
            }
        }
        // Pruning runs first, so the map's result is produced after stale cleaner entries are
        // gone.
        return this.map.c();
    }

    @Override // unnamed.pi6
    public Object d(String str) {
        return this.map.d(str);
    }

    @Override // unnamed.pi6
    public void e(Object obj, qz0 content, t01 composer, int i) {
        a11 impl = (a11) composer;
        impl.T(-697180401);
        // Passes on only bits 1 to 6 of i.
        this.cleaner.e(obj, content, impl, i & 126);
        // A non-short-circuit | makes both i() calls run every time.
        boolean changed = impl.i(this) | impl.i(obj);
        Object remembered = impl.H();
        // A new e2 is made and stored only when this or obj changed, or when nothing has been
        // stored yet (s01.a).
        if (changed || remembered == s01.a) {
            remembered = new e2(26, this, obj);
            impl.e0(remembered);
        }
        // The remembered value, reused across passes when neither input changed, is what w11.e
        // receives.
        w11.e(obj, (ho2) remembered, impl);
        impl.p(false);
    }
}
